package ch.ubique.heidi.wallet.crypto

import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * Access to the keys the device keeps in secure hardware. The key store is the device's
 * (`AndroidKeyStore`, loaded); a key reference is the alias of the key in it.
 */
class SecureHardwareAccess(private val keyStore: KeyStore) {

    /**
     * A signer ready to sign with the private key stored under the given reference, or null when
     * the key store holds no private key for it.
     */
    fun getHardwareSigner(keyReference: ByteArray): Signature? {
        val key = keyStore.getKey(keyReference.decodeToString(), null) as? PrivateKey ?: return null
        val algorithm = if (key.algorithm == "EC") "SHA256withECDSA" else "SHA256with${key.algorithm}"
        return Signature.getInstance(algorithm).apply { initSign(key) }
    }
}
