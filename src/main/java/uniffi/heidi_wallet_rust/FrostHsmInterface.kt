/*
 * The FrostHsm contract: getting the wallet attestation is synchronous, while proof-of-possession,
 * refresh, registration and signing suspend, and every method may return null.
 */
package uniffi.heidi_wallet_rust

interface FrostHsmInterface {
    
    suspend fun generatePop(clientId: String, credentialIssuerUrl: String): String?
    
    fun getWalletAttestation(): String?
    
    @Throws(ApiException::class)
    suspend fun refreshWalletAttestation(): WalletAttestationResult?
    
    @Throws(ApiException::class)
    suspend fun register(): HsmRegistrationResult?
    
    @Throws(ApiException::class)
    suspend fun sign(payload: ByteArray): ByteArray?
    
    companion object
}
