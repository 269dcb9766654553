/*
 * Picks one credential to answer a presentation request, narrowing from use case index to response
 * id to a list of candidates. The list step keeps only credentials of the named identity and moves
 * SD-JWT ones first if asked. It then groups them by key assurance and returns the first match at
 * the requested level or a higher one.
 */
package ch.ubique.heidi.wallet.credentials.presentation

import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel

/**
 * A presentation request as the UI shows it: the use cases the user may answer it with.
 */
data class PresentationUiModel(
    val credentialUseCases: List<CredentialUseCaseUiModel>,
)

/**
 * An out-of-range useCaseIndex throws, while an unknown responseId gives null.
 */
fun PresentationUiModel.bestCredentialFor(
    useCaseIndex: Int,
    responseId: String,
    identityName: String,
    loa: LoA,
    preferSdJwt: Boolean
): CredentialSelectionUiModel? = credentialUseCases[useCaseIndex].bestCredentialFor(responseId, identityName, loa, preferSdJwt)

fun CredentialUseCaseUiModel.bestCredentialFor(
    responseId: String,
    identityName: String,
    loa: LoA,
    preferSdJwt: Boolean
): CredentialSelectionUiModel? = credentials[responseId]?.bestCredentialFor(identityName, loa, preferSdJwt)


fun List<CredentialSelectionUiModel>.bestCredentialFor(
    identityName: String,
    loa: LoA,
    preferSdJwt: Boolean
): CredentialSelectionUiModel? {
    /**
     * Identities that are not credential models have no name, so they never match. The sort is
     * stable, so SD-JWT entries move ahead and each group keeps its order.
     */
    val selectionForIdentity = this.filter {
        (it.identityUiModel as? IdentityUiModel.IdentityUiCredentialModel)?.name == identityName
    }.let {
        // SD-JWT credentials first when preferred
        if (preferSdJwt) it.sortedByDescending { it.format == CredentialType.SdJwt } else it
    }
    val highLoACredentials =
            selectionForIdentity.filter { it.keyAssurance == KeyAssurance.CloudHigh }
    val highFFPCredentials =
            selectionForIdentity.filter { it.keyAssurance == KeyAssurance.EmergencyHigh }
    val mediumLoACredentials =
            selectionForIdentity.filter { it.keyAssurance == KeyAssurance.HardwareMedium }
    val lowLoACredentials =
            selectionForIdentity.filter { it.keyAssurance == KeyAssurance.SoftwareLow }

    // Fall back to credentials of a higher assurance level when none of the requested level exist
    return when (loa) {
        // Example: with Low and only a CloudHigh and an EmergencyHigh credential, the CloudHigh
        // one wins. With no credential at any listed level, the result is null.
        LoA.Low -> lowLoACredentials.firstOrNull() ?: mediumLoACredentials.firstOrNull() ?: highLoACredentials.firstOrNull() ?: highFFPCredentials.firstOrNull()
        LoA.Medium -> mediumLoACredentials.firstOrNull() ?: highLoACredentials.firstOrNull() ?: highFFPCredentials.firstOrNull()
        LoA.High -> highLoACredentials.firstOrNull() ?: highFFPCredentials.firstOrNull()
    }
}
