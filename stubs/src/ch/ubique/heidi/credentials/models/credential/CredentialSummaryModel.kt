// Stand-in for the maker's credentials models (not available): a stored credential, its payload optional.
package ch.ubique.heidi.credentials.models.credential

import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.credentials.models.oca.OcaBundleModel

data class CredentialSummaryModel(
    val id: Long,
    val identityId: Long,
    val name: String,
    val metadata: CredentialMetadata,
    val keyMaterialType: KeyMaterialType,
    val credentialType: CredentialType,
    val payload: String?,
    val docType: String,
    val ocaBundle: OcaBundleModel?,
    val used: Boolean,
    val createdAt: Long,
)
