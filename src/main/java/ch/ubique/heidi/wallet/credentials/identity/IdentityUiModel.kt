package ch.ubique.heidi.wallet.credentials.identity

import ch.ubique.heidi.wallet.credentials.LocalizedKeyValue
import ch.ubique.heidi.wallet.credentials.credential.CredentialUiModel

/**
 * An identity as the UI lists it: one with issued credentials, or one whose credentials the issuer
 * has not issued yet.
 */
sealed interface IdentityUiModel {

    data class IdentityUiCredentialModel(
        val id: Long,
        val name: String,
        val title: String,
        val isPid: Boolean,
        val attributes: List<LocalizedKeyValue>,
        val credentials: List<CredentialUiModel>,
        val isRevoked: Boolean,
        val lastActivityAt: Long?,
    ) : IdentityUiModel

    data class IdentityUiDeferredModel(
        val name: String,
        val title: String,
        val docTypes: List<String>,
    ) : IdentityUiModel
}
