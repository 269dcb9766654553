// Stand-in for the maker's proximity module (not available): what a verifier asks the wallet for over a
// proximity connection.
package ch.ubique.heidi.proximity.documents

sealed interface DocumentRequest {
    /** An OpenID4VP authorization request, as the verifier's signed request JWT. */
    data class OpenId4Vp(val parJwt: String) : DocumentRequest

    /** An ISO 18013-5 device request. */
    data object Mdl : DocumentRequest
}
