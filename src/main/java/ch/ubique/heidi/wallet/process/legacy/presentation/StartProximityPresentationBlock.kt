/*
 * Starts an OpenID4VP proximity presentation from a scanned QR URL. The verifier's name and uuid
 * query parameters drive ProximityWallet creation and engagement. Wallet state is then collected
 * under trust data that holds only the verifier name. Any failure becomes a
 * PresentationWorkflow.Error in stateMutable.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.proximity.ProximityProtocol
import ch.ubique.heidi.proximity.wallet.ProximityWallet
import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.extensions.asErrorState
import io.ktor.http.Url
import kotlinx.coroutines.flow.update
import uniffi.heidi_wallet_rust.ApiException

internal suspend fun LegacyPresentationController.startProximityPresentationBlock(
    qrCodeData: String
) {
    try {
        val parameters = Url(qrCodeData).parameters
        // A missing name, key or uuid throws IllegalArgumentException, which lands in the generic
        // catch below.
        val name = requireNotNull(parameters["name"])
        val key = requireNotNull(parameters["key"])
        val uuid = requireNotNull(parameters["uuid"])

        // create the wallet for the verifier's service uuid
        proximityWallet = ProximityWallet.create(
            ProximityProtocol.OPENID4VP,
            scope,
            uuid
        )

        // proximityWallet is shared with resetState; the safe call skips engagement if it was cleared meanwhile.
        proximityWallet?.startEngagement(name)

        val trustData = TrustData.Verification(
            null,
            null,
            name,
            null,
            null,
            false,
            false
        )
        collectProximityWalletState(trustData)
    } catch (exception: ApiException) {
        // Rust API errors keep their mapped error code and the exception, and get no reset
        // callback.
        stateMutable.update {
            PresentationWorkflow.Error(exception.asErrorState().code, exception)
        }
    } catch (exception: Exception) {
        stateMutable.update {
            // The message falls back to the exception's class name, then "Internal Error";
            // acknowledging the error resets the controller state.
            PresentationWorkflow.Error(
                exception.message ?: exception::class.simpleName ?: "Internal Error",
                onAcknowledged = ::resetState
            )
        }
    }
}
