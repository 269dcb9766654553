package uniffi.heidi_wallet_rust

/**
 * Makes a new signer whose key is kept as keyType asks.
 */
public interface SignerFactory {

    fun `newSigner`(`keyType`: KeyType): NativeSigner

    companion object
}
