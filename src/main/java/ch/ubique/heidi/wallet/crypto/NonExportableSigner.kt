package ch.ubique.heidi.wallet.crypto

import uniffi.heidi_wallet_rust.NativeSigner
import uniffi.heidi_wallet_rust.SigningException
import uniffi.heidi_wallet_rust.bytesToEcJwk
import java.security.MessageDigest
import java.util.Base64

/**
 * An ES256 signer whose private key stays with its keeper (the device's secure hardware, a FROST
 * group): [signature] signs a message, [publicKey] is the key's uncompressed P-256 point.
 */
internal class NonExportableSigner(
    private val keyReference: ByteArray,
    private val publicKey: ByteArray,
    private val signature: (ByteArray) -> ByteArray,
) : NativeSigner {
    override fun keyReference(): ByteArray = keyReference
    override fun privateKey(): ByteArray = throw SigningException.FailedToSign()
    override fun sign(msg: String): ByteArray = signBytes(msg.encodeToByteArray())
    override fun signBytes(msg: ByteArray): ByteArray = signature(msg)
    override fun publicKey(): ByteArray = publicKey
    override fun keyId(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(publicKey))
    override fun jwtHeader(): String = """{"alg":"ES256","typ":"JWT","jwk":${publicKeyJwk()}}"""
    override fun alg(): String = "ES256"
    override fun publicKeyJwk(): String = checkNotNull(bytesToEcJwk(publicKey)) { "Not a P-256 public key" }
    override fun privateKeyExportable(): Boolean = false
    override fun keyAttestation(): String? = null
}
