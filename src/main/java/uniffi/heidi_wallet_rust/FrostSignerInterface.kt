/*
 * Declares what a signer exposes to Kotlin: signing, verification, and accessors for its
 * algorithm, public key, passphrase split, backup payload and splits.
 */
package uniffi.heidi_wallet_rust

/**
 * Only sign, verify, getPublicKey and getPublicKeyAsJwk declare FrostException; the other methods
 * declare none.
 */
public interface FrostSignerInterface {
    /**
     * This empty companion gives the interface a named object to which extension members can be
     * attached.
     */
    companion object
    @Throws(FrostException::class)
    fun `sign`(`payload`: kotlin.ByteArray, `passphrase`: kotlin.String, `email`: kotlin.String): kotlin.ByteArray
    /**
     * verify returns nothing, so a failed verification can only be signalled by throwing.
     */
    @Throws(FrostException::class)
    fun `verify`(`msg`: kotlin.ByteArray, `gs`: kotlin.ByteArray)
    fun `getAlg`(): kotlin.String
    @Throws(FrostException::class)
    fun `getPublicKey`(): kotlin.ByteArray
    fun `getPassphraseSplit`(): PassphraseSplit
    fun `getBackupPayload`(): FrostBackup
    @Throws(FrostException::class)
    fun `getPublicKeyAsJwk`(): kotlin.String
    fun `getSplits`(): List<Split>
}
