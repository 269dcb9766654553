/*
 * Turns the controller's continueWithSelectedCredential step into a three-argument function value,
 * letting callers pass the chosen credentials keyed by string without a controller reference.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.process.presentation.PresentationProcessKt

internal class ContinueWithSelectedCredentialFunction(private val controller: LegacyPresentationController) : (TrustData.Verification, PresentationProcessKt, HashMap<String, CredentialSelectionUiModel>) -> Unit {

    override fun invoke(
        trustData: TrustData.Verification,
        process: PresentationProcessKt,
        selectedCredentials: HashMap<String, CredentialSelectionUiModel>
    ) {
        // Arguments are passed by position, in the same order as the invoke parameters.
        controller.continueWithSelectedCredential(trustData, process, selectedCredentials)
    }

}
