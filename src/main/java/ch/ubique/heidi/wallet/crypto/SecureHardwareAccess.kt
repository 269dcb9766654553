package ch.ubique.heidi.wallet.crypto

import uniffi.heidi_wallet_rust.NativeSigner
import java.math.BigInteger
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.interfaces.ECPublicKey

/**
 * Access to the keys the device keeps in secure hardware. The key store is the device's
 * (`AndroidKeyStore`, loaded); a key reference is the alias of the key in it.
 */
class SecureHardwareAccess(private val keyStore: KeyStore) {

    /**
     * A signer over the EC private key stored under the given reference, or null when the key
     * store holds no such key. It signs ES256 (r and s as JWS has them); its key is not exportable.
     */
    fun getHardwareSigner(keyReference: ByteArray): NativeSigner? {
        val alias = keyReference.decodeToString()
        val key = keyStore.getKey(alias, null) as? PrivateKey ?: return null
        val point = (keyStore.getCertificate(alias)?.publicKey as? ECPublicKey)?.w ?: return null
        val publicKey = byteArrayOf(4) + point.affineX.toBytes32() + point.affineY.toBytes32()
        return NonExportableSigner(keyReference, publicKey) { message ->
            val der = Signature.getInstance("SHA256withECDSA").run { initSign(key); update(message); sign() }
            // DER: SEQUENCE { INTEGER r, INTEGER s }, each short enough for a one-byte length
            val rLength = der[3].toInt()
            BigInteger(der.copyOfRange(4, 4 + rLength)).toBytes32() + BigInteger(der.copyOfRange(6 + rLength, der.size)).toBytes32()
        }
    }

    private fun BigInteger.toBytes32(): ByteArray = toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }
}
