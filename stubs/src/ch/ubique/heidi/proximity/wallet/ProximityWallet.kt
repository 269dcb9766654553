// Stand-in for the maker's proximity module (not available): the wallet side of a proximity presentation,
// which the real module runs over a short-range transport to the verifier whose QR code was scanned. Here the
// transport is an in-memory device: its other end, [ProximityWallet.verifier], is driven by the caller (a
// test or a demo), which connects, requests documents with a request JWT, receives the submission,
// disconnects or fails the connection.
package ch.ubique.heidi.proximity.wallet

import ch.ubique.heidi.proximity.ProximityProtocol
import ch.ubique.heidi.proximity.documents.DocumentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformWhile

class ProximityWallet private constructor(
    val protocol: ProximityProtocol,
    val serviceUuid: String,
) {
    private val state = MutableStateFlow<ProximityWalletState>(ProximityWalletState.Initial)
    private val submissions = Channel<ByteArray>(Channel.UNLIMITED)

    /** The verifier's name the wallet engages with, once engagement started. */
    var verifierName: String? = null
        private set

    /** The wallet's states, latest first to a new collector; the flow ends after [ProximityWalletState.Disconnected]. */
    val walletState: Flow<ProximityWalletState> = state.transformWhile {
        emit(it)
        it !is ProximityWalletState.Disconnected
    }

    /** The verifier's end of the connection. */
    val verifier = Verifier()

    /** Starts connecting to the verifier of that name (the one that shows the QR code). */
    fun startEngagement(name: String) {
        check(state.value == ProximityWalletState.Initial) { "Engagement already started" }
        verifierName = name
        state.value = ProximityWalletState.Connecting
    }

    /** Sends a presentation to the verifier; only while the verifier requests documents. */
    fun submitDocument(document: ByteArray) {
        check(state.value is ProximityWalletState.RequestingDocuments) { "The verifier requests no documents" }
        state.value = ProximityWalletState.SubmittingDocuments
        submissions.trySend(document)
    }

    /** Ends the connection. */
    fun disconnect() {
        submissions.close()
        state.value = ProximityWalletState.Disconnected
    }

    inner class Verifier {
        /** Accepts the wallet's connection. */
        fun connect() {
            check(state.value == ProximityWalletState.Connecting) { "The wallet is not connecting" }
            state.value = ProximityWalletState.Connected
        }

        /** Asks the connected wallet for documents with an OpenID4VP request JWT. */
        fun requestDocuments(parJwt: String) {
            check(state.value == ProximityWalletState.Connected) { "The wallet is not connected" }
            state.value = ProximityWalletState.RequestingDocuments(DocumentRequest.OpenId4Vp(parJwt))
        }

        /** Waits for the wallet's presentation; receiving it completes the presentation. */
        suspend fun receiveSubmission(): ByteArray {
            val document = submissions.receive()
            state.value = ProximityWalletState.PresentationCompleted
            return document
        }

        fun disconnect() = this@ProximityWallet.disconnect()

        /** Breaks the connection with an error. */
        fun fail(error: Throwable) {
            state.value = ProximityWalletState.Error(error)
        }
    }

    companion object {
        /** A wallet that will connect to the verifier advertising [serviceUuid]; [scope] is the caller's. */
        fun create(protocol: ProximityProtocol, scope: CoroutineScope, serviceUuid: String): ProximityWallet =
            ProximityWallet(protocol, serviceUuid)
    }
}
