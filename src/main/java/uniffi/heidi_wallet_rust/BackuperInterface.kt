/*
 * Declares the suspending operations of a backup client: getting a token, a two-step user
 * verification, and creating, fetching and deleting a backup blob carried as a string.
 */
package uniffi.heidi_wallet_rust

import java.util.concurrent.CancellationException

interface BackuperInterface {
    
    /**
     * Failures here surface as BackendException, while every other method declares ApiException.
     */
    @Throws(BackendException::class, CancellationException::class)
    suspend fun `getToken`(): String
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `verifyUserStart`()
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `verifyUserFinalize`(`verificationCode`: kotlin.String)
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `createBackup`(`blob`: kotlin.String)
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `getBackup`(): String
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `deleteBackup`()
    companion object
}
