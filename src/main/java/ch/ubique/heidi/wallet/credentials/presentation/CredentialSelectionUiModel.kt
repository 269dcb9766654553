package ch.ubique.heidi.wallet.credentials.presentation

import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel

/**
 * One credential the user may present for a request, with the identity it belongs to.
 */
data class CredentialSelectionUiModel(
    val identityUiModel: IdentityUiModel,
    val format: CredentialType,
    val keyAssurance: KeyAssurance,
)
