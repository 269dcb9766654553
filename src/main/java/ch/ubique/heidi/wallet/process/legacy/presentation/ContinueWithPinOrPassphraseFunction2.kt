/*
 * Packages the controller's continueWithPinOrPassphrase step as a function value that takes trust
 * data, the process and two lists of selection entries, for use wherever a plain callback is
 * expected.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.process.presentation.PresentationProcessKt

internal class ContinueWithPinOrPassphraseFunction2(private val controller: LegacyPresentationController) : (TrustData.Verification, PresentationProcessKt, List<Map.Entry<String, CredentialSelectionUiModel>>, List<Map.Entry<String, CredentialSelectionUiModel>>) -> Unit {

    override fun invoke(
        trustData: TrustData.Verification,
        process: PresentationProcessKt,
        selectedCredentials: List<Map.Entry<String, CredentialSelectionUiModel>>,
        oidcAuthenticationCredentialIds: List<Map.Entry<String, CredentialSelectionUiModel>>
    ) {
        // Named arguments keep the two lists, which share the same type, from being swapped when
        // they are passed on.
        controller.continueWithPinOrPassphrase(
            trustData = trustData,
            process = process,
            selectedCredentials = selectedCredentials,
            oidcAuthenticationCredentialIds = oidcAuthenticationCredentialIds
        )
    }

}
