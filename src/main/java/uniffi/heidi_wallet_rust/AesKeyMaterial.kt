/*
 * Declares an interface that supplies AES key bytes and nonce bytes.
 */
package uniffi.heidi_wallet_rust

public interface AesKeyMaterial {
    companion object;
    fun getKey(): ByteArray
    fun getNonce(): ByteArray
}
