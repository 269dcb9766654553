package uniffi.heidi_wallet_rust

import java.util.concurrent.CancellationException

/**
 * The Backend facade for making calls to the api
 */
public interface WalletBackendInterface {
    
    /**
     * Returns a client_attestation_pop which is required in the auth request to 3rd parties (VCI/VP)
     */
    @Throws(ApiException::class)
    fun `generateWalletAttestationPop`(`key`: NativeSigner, `clientId`: String, `credentialIssuerUrl`: String, `nonce`: String?): String
    
    /**
     * This endpoint retrieves the key attestation from the backend
     * * `clientNonce` - The key nonce or challenge sent by the client, reflected within the key attestation.
     * * `audience` - The wallet provider entity identifier to which the generated key attestation is targeted.
     * * `keyStorage` - Key storage security levels, sorted from the highest to the lowest priority.
     * * `userAuthentication` - User authentication security levels, sorted from the highest to the lowest priority.
     * * `keys` - The key set to include in the key attestation JWT.
     */
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `getKeyAttestation`(`clientNonce`: String?, `audience`: String?, `keyStorage`: List<String>, `userAuthentication`: List<String>, `keys`: List<NativeSigner>): String?
    
    /**
     * try to obtain or create new wallet attestation
     */
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `getNewWalletAttestation`(`key`: NativeSigner): String?
    
    /**
     * Takes the Signer which signs with the attestation key pair and returns the wallet attestation
     */
    @Throws(ApiException::class, CancellationException::class)
    suspend fun `getWalletAttestation`(`key`: NativeSigner): String?
    
    
    companion object
}
