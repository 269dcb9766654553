/*
 * Sealed error type with two variants, each holding one string. Its message reads "v1=" plus that
 * string, so Generic("x") gives "v1=x".
 */
package uniffi.heidi_wallet_rust

sealed class IssuerParseException: Exception() {
    class UrlInvalid(
        val v1: String
    ) : IssuerParseException() {
        override val message
            get() = "v1=$v1"
    }
    
    class Generic(
        val v1: String
    ) : IssuerParseException() {
        override val message
            get() = "v1=$v1"
    }
    
}
