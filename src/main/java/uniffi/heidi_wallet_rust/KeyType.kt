package uniffi.heidi_wallet_rust

/**
 * Where a new signer's key is kept.
 */
enum class KeyType {
    SOFTWARE,
    HARDWARE,
    CLOUD
}
