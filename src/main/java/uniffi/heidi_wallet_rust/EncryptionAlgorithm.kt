package uniffi.heidi_wallet_rust

/**
 * Key management algorithm of an encrypted credential response.
 */
enum class EncryptionAlgorithm {
    ECDH_ES,
    ECDH_ES_A128KW,
    ECDH_ES_A256KW
}
