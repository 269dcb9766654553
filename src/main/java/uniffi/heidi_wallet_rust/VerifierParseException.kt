/*
 * Sealed set of verifier parse failures, each holding one string v1 that it reports as its
 * message.
 */
package uniffi.heidi_wallet_rust

sealed class VerifierParseException: Exception() {
    class HeaderInvalid(val v1: kotlin.String) : VerifierParseException() {
        /**
         * Built from v1 on each read, since the Exception() constructor gets no message; v1 "bad"
         * gives "v1=bad".
         */
        override val message
            get() = "v1=${ v1 }"
    }
    class TokenInvalid(val v1: kotlin.String) : VerifierParseException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class CertificateParseException(val v1: kotlin.String) : VerifierParseException() {
        override val message
            get() = "v1=${ v1 }"
    }
    class Generic(val v1: kotlin.String) : VerifierParseException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
}
