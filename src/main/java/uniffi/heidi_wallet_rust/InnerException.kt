package uniffi.heidi_wallet_rust

/**
 * A flat error: its only case carries the message it was raised with.
 */
sealed class InnerException(message: String) : Exception(message) {
    class Anyhow(message: String) : InnerException(message)
}
