/*
 * Declares the HSM operations for registration, PIN change, single and batch signing, generatePop
 * and wallet attestation. All of them except getWalletAttestation are suspend functions.
 */
package uniffi.heidi_wallet_rust

interface HsmInterface {
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `batchKeys`(): HsmBatchResponse
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `changePin`(`pinCallback`: EnterPin, `keyMaterial`: AesKeyMaterial): Hsm
    
    suspend fun `generatePop`(`clientId`: kotlin.String, `credentialIssuerUrl`: kotlin.String, `nonce`: kotlin.String?): kotlin.String?
    
    fun `getWalletAttestation`(): kotlin.String?
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `refreshWalletAttestation`(): WalletAttestationResult
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `register`(): HsmRegistrationResult
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `sign`(`signPayload`: kotlin.ByteArray): kotlin.ByteArray
    
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `signBatchAll`(`signPayloads`: List<kotlin.ByteArray>): List<kotlin.ByteArray>
    
    /**
     * Signs one payload with the key named by keyId, while signBatchAll takes a whole list.
     */
    @Throws(ApiException::class, kotlinx.coroutines.CancellationException::class)
    suspend fun `signBatchOne`(`keyId`: kotlin.String, `signPayload`: kotlin.ByteArray): kotlin.ByteArray
    
    /**
     * The empty companion object allows companion extension functions.
     */
    companion object
}
