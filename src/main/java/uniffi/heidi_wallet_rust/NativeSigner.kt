package uniffi.heidi_wallet_rust

/**
 * A signing key. Kotlin implementations are handed to Rust as handles and called back through the
 * vtable; signers made by Rust come back as NativeSignerImpl.
 */
public interface NativeSigner {

    fun `keyReference`(): kotlin.ByteArray

    @Throws(SigningException::class)
    fun `privateKey`(): kotlin.ByteArray

    @Throws(SigningException::class)
    fun `sign`(`msg`: kotlin.String): kotlin.ByteArray

    @Throws(SigningException::class)
    fun `signBytes`(`msg`: kotlin.ByteArray): kotlin.ByteArray

    fun `publicKey`(): kotlin.ByteArray

    fun `keyId`(): kotlin.String

    fun `jwtHeader`(): kotlin.String

    fun `alg`(): kotlin.String

    fun `publicKeyJwk`(): kotlin.String

    fun `privateKeyExportable`(): kotlin.Boolean

    fun `keyAttestation`(): kotlin.String?

    companion object
}
