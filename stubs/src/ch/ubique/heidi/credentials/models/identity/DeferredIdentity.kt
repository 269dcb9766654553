// Stand-in for the maker's credentials models (not available): an identity whose credentials the issuer
// has not issued yet (one credential model per pending transaction).
package ch.ubique.heidi.credentials.models.identity

import ch.ubique.heidi.credentials.models.credential.CredentialModel

data class DeferredIdentity(
    val name: String,
    val credentials: List<CredentialModel>,
)
