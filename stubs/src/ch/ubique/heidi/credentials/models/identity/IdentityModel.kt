// Stand-in for the maker's credentials models (not available): an identity with its issued credentials.
package ch.ubique.heidi.credentials.models.identity

import ch.ubique.heidi.credentials.models.credential.CredentialModel

data class IdentityModel(
    val id: Long,
    val name: String,
    val isPid: Boolean,
    val frostBlob: String?,
    val credentials: List<CredentialModel>,
)
