/*
 * Sealed error with two cases, each wrapping a verifier or an issuer parse exception, whose
 * message shows it as v1=...
 */
package uniffi.heidi_wallet_rust

sealed class AgentParseException : Exception() {
    
    class Verifier(val v1: VerifierParseException) : AgentParseException() {
        override val message: String
            get() = "v1=$v1"
    }
    
    class Issuer(val v1: IssuerParseException) : AgentParseException() {
        override val message: String
            get() = "v1=$v1"
    }
    
}
