/*
 * Converts each emitted list of deferred identities into identity UI models through the
 * controller's view-model factory, then forwards the result downstream.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.DeferredIdentity
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.FlowCollector

class DeferredIdentityMapCollector(
    private val collector: FlowCollector<List<IdentityUiModel>>,
    private val controller: CredentialsController,
) : FlowCollector<List<DeferredIdentity>> {

    override suspend fun emit(value: List<DeferredIdentity>) {
        // One list goes out per list in, with the same length and order, so an empty list is
        // passed on as empty.
        collector.emit(
            value.map { deferredIdentity ->
                controller.viewModelFactory.getIdentityUiModel(deferredIdentity)
            }
        )
    }
}
