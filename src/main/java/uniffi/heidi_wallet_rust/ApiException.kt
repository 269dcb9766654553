/*
 * Gathers the error kinds an API call can raise into one sealed exception, with each variant
 * wrapping one domain-specific error as v1, so callers can match exhaustively on the variant to
 * reach the inner error.
 */
package uniffi.heidi_wallet_rust

sealed class ApiException : Exception() {
    // Each variant is a nested class

    class Generic(val v1: GenericException) : ApiException() {
        /**
         * Builds the message from v1's string form, so the text depends on how that error type
         * renders itself.
         */
        override val message
            get() = "v1=${ v1 }"
    }
    class Signing(val v1: SigningException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class AgentParse(val v1: AgentParseException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Backup(val v1: BackupException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Backend(val v1: BackendException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Credential(val v1: CredentialException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Frost(val v1: FrostException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Hsm(val v1: HsmException) : ApiException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
}
