package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.credentials.presentation.PresentationUiModel
import ch.ubique.heidi.wallet.process.presentation.PresentationProcessKt
import uniffi.heidi_wallet_rust.AgentInfo

/**
 * The states of a legacy presentation as the UI shows them. The callbacks a state carries move the
 * presentation on or reset it.
 */
sealed interface PresentationWorkflow {

    data object Idle : PresentationWorkflow

    /** Work in progress; [previous] is the state it started from. */
    data class Loading(val previous: PresentationWorkflow) : PresentationWorkflow

    /** The user picks a credential per response id of [presentationUiModel]. */
    data class CredentialSelection(
        val trustData: TrustData.Verification,
        val process: PresentationProcessKt,
        val agentInfo: AgentInfo,
        val presentationUiModel: PresentationUiModel,
        val onContinue: (TrustData.Verification, PresentationProcessKt, HashMap<String, CredentialSelectionUiModel>) -> Unit,
        val onContinueWithPinOrPassphrase: (TrustData.Verification, PresentationProcessKt, List<Map.Entry<String, CredentialSelectionUiModel>>, List<Map.Entry<String, CredentialSelectionUiModel>>) -> Unit,
        val onCancel: () -> Unit,
    ) : PresentationWorkflow

    /** The selected credentials' keys need the user's PIN or passphrase, given to [onSecret]. */
    data class PinOrPassphrase(
        val trustData: TrustData.Verification,
        val process: PresentationProcessKt,
        val selectedCredentials: List<Map.Entry<String, CredentialSelectionUiModel>>,
        val oidcAuthenticationCredentialIds: List<Map.Entry<String, CredentialSelectionUiModel>>,
        val onSecret: (String) -> Unit,
        val onCancel: () -> Unit,
    ) : PresentationWorkflow

    data class Success(val message: String) : PresentationWorkflow

    /** [onAcknowledged] is what the UI calls once the user has seen the error. */
    data class Error(
        val code: String?,
        val exception: Exception? = null,
        val onAcknowledged: (() -> Unit)? = null,
    ) : PresentationWorkflow
}
