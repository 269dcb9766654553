/*
 * Defines the credential failures as three exception cases: key mismatch, invalid transaction code
 * and format error.
 */
package uniffi.heidi_wallet_rust

/**
 * Because the class is sealed, a when over its cases can be exhaustive without an else branch.
 */
sealed class CredentialException() : Exception() {
    class KeyMismatch() : CredentialException() {
        override val message
            get() = ""
    }
    class InvalidTransactionCode() : CredentialException() {
        override val message
            get() = ""
    }
    class FormatException() : CredentialException() {
        override val message
            get() = ""
    }
}
