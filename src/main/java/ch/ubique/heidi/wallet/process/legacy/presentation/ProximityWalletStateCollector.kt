/*
 * Translates each proximity wallet state into a presentation workflow state on the controller's
 * shared stateMutable flow. Connecting, connected and submitting show loading, and a document
 * request starts credential selection with the request's PAR JWT. Completion reports success,
 * while disconnection or errors lead back to a reset. The collector must be passed to a flow's
 * collect call; it acts only on states as they arrive and keeps no state besides the controller
 * and the trust data.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.proximity.documents.DocumentRequest
import ch.ubique.heidi.proximity.wallet.ProximityWalletState
import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The trust data is fixed at construction and passed to every credential selection this collector
 * starts.
 */
internal class ProximityWalletStateCollector(
    private val controller: LegacyPresentationController,
    private val trustData: TrustData.Verification,
) : FlowCollector<ProximityWalletState> {
    override suspend fun emit(value: ProximityWalletState) {
        when (value) {
            is ProximityWalletState.Initial -> {
                controller.stateMutable.update {
                    PresentationWorkflow.Idle
                }
            }
            is ProximityWalletState.ReadyForEngagement -> TODO("Not yet supported")
            is ProximityWalletState.Connecting -> {
                // Loading keeps the current workflow state as its predecessor
                controller.stateMutable.update {
                    PresentationWorkflow.Loading(controller.stateMutable.value)
                }
            }
            is ProximityWalletState.Connected -> {
                controller.stateMutable.update {
                    PresentationWorkflow.Loading(controller.stateMutable.value)
                }
            }
            is ProximityWalletState.RequestingDocuments -> {
                // Only OpenId4Vp requests continue; their PAR JWT and the stored trust data go to
                // the controller's proximity selection path.
                when (val request = value.request) {
                    is DocumentRequest.OpenId4Vp -> {
                        controller.continueProximityWithCredentialSelection(
                            request.parJwt,
                            trustData,
                        )
                    }
                    is DocumentRequest.Mdl -> TODO("Not yet supported")
                }
            }
            is ProximityWalletState.SubmittingDocuments -> {
                controller.stateMutable.update {
                    PresentationWorkflow.Loading(controller.stateMutable.value)
                }
            }
            is ProximityWalletState.PresentationCompleted -> {
                controller.stateMutable.update {
                    PresentationWorkflow.Success("Successfully presented credential")
                }
            }
            is ProximityWalletState.Disconnected -> {
                // The wallet reference is cleared before the reset, so resetState does not disconnect
                // the already disconnected wallet again.
                controller.proximityWallet = null
                controller.resetState()
            }
            is ProximityWalletState.Error -> {
                // The error text comes from the wallet error, and acknowledging it resets the
                // controller.
                controller.stateMutable.update {
                    PresentationWorkflow.Error(value.error.message, onAcknowledged = {
                        controller.resetState()
                    })
                }
            }
        }
    }
}
