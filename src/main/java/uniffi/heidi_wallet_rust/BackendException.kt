/*
 * Groups the failures a backend call can report into one sealed exception type, each variant
 * wrapping a single payload named v1. The message of every variant is "v1=" followed by that
 * payload's string form.
 */
package uniffi.heidi_wallet_rust

sealed class BackendException : kotlin.Exception() {
    class Network(
        val v1: NetworkException,
    ) : BackendException() {
        override val message: String
            get() = "v1=${ v1 }"
    }
    
    class BackupApiException(
        val v1: BackupApiError,
    ) : BackendException() {
        override val message: String
            get() = "v1=${ v1 }"
    }
    
    class TokenException(
        val v1: String,
    ) : BackendException() {
        override val message: String
            get() = "v1=${ v1 }"
    }
    
    class ParseException(
        val v1: String,
    ) : BackendException() {
        override val message: String
            get() = "v1=${ v1 }"
    }
}
