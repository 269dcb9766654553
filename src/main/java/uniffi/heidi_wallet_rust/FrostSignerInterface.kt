package uniffi.heidi_wallet_rust

/**
 * Only sign, verify, publicKey and publicKeyAsJwk declare FrostException; the other properties
 * declare none.
 */
public interface FrostSignerInterface {
    companion object
    @Throws(FrostException::class)
    fun `sign`(`payload`: kotlin.ByteArray, `passphrase`: kotlin.String, `email`: kotlin.String): kotlin.ByteArray
    @Throws(FrostException::class)
    fun `verify`(`msg`: kotlin.ByteArray, `gs`: kotlin.ByteArray)
    val `alg`: kotlin.String
    @get:Throws(FrostException::class)
    val `publicKey`: kotlin.ByteArray
    val `passphraseSplit`: uniffi.heidi_wallet_rust.PassphraseSplit
    val `backupPayload`: uniffi.heidi_wallet_rust.FrostBackup
    @get:Throws(FrostException::class)
    val `publicKeyAsJwk`: kotlin.String
    val `splits`: List<uniffi.heidi_wallet_rust.Split>
}
