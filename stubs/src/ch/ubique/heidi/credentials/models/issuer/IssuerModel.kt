// Stand-in for the maker's credentials models (not available): a known issuer and its metadata documents.
package ch.ubique.heidi.credentials.models.issuer

data class IssuerModel(
    val url: String,
    val credentialIssuerMetadata: String,
    val authorizationServerMetadata: String?,
)
