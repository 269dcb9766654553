// Stand-in for the maker's proximity module (not available): the states of the wallet side of a proximity
// connection.
package ch.ubique.heidi.proximity.wallet

import ch.ubique.heidi.proximity.documents.DocumentRequest

sealed interface ProximityWalletState {
    data object Initial : ProximityWalletState
    data object ReadyForEngagement : ProximityWalletState
    data object Connecting : ProximityWalletState
    data object Connected : ProximityWalletState
    data class RequestingDocuments(val request: DocumentRequest) : ProximityWalletState
    data object SubmittingDocuments : ProximityWalletState
    data object PresentationCompleted : ProximityWalletState
    data object Disconnected : ProximityWalletState
    data class Error(val error: Throwable) : ProximityWalletState
}
