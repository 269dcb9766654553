/*
 * Opens a proximity presentation process from a PAR JWT, reads the process's agent info and hands
 * both to credential selection. Any failure sets the controller's workflow state to an error
 * instead of propagating.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.extensions.asErrorState
import ch.ubique.heidi.wallet.process.presentation.PresentationProcessKt
import kotlinx.coroutines.flow.update
import uniffi.heidi_wallet_rust.ApiException

/**
 * Starts a proximity presentation from the given PAR JWT and moves on to credential selection.
 */
internal suspend fun LegacyPresentationController.initializeProximityAndContinue(
    parJwt: String,
    trustData: TrustData.Verification
) {
    try {
        val process = PresentationProcessKt.initializeProximity(
            parJwt,
            client,
            signingProvider,
        )
        val agentInfo = process.getAgentInfo()
        continueWithCredentialSelection(
            trustData = trustData,
            process = process,
            agentInfo = agentInfo,
        )
    } catch (e: ApiException) {
        // Errors from the Rust API are mapped through asErrorState to a code, and the exception
        // itself is kept on the error state.
        stateMutable.update {
            PresentationWorkflow.Error(code = e.asErrorState().code, exception = e)
        }
    } catch (e: Exception) {
        // Other failures use the message as the code, else the class name, else a fixed text.
        // Acknowledging this error calls resetState.
        stateMutable.update {
            PresentationWorkflow.Error(
                code = e.message ?: e::class.simpleName ?: "Internal Error",
                onAcknowledged = this::resetState,
            )
        }
    }
}
