package uniffi.heidi_wallet_rust

/**
 * Sealed, so a when over its cases is exhaustive; neither case carries fields.
 */
sealed class SigningException : Exception() {
    class FailedToSign : SigningException() {
        override val message
            get() = ""
    }

    class InvalidSecret : SigningException() {
        override val message
            get() = ""
    }
}
