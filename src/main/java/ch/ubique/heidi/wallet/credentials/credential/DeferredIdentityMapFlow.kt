/*
 * Wraps a flow of deferred identity lists so that collecting it yields identity UI model lists,
 * with each emission converted by DeferredIdentityMapCollector.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.DeferredIdentity
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeferredIdentityMapFlow(
    private val flow: Flow<List<DeferredIdentity>>,
    private val controller: CredentialsController
) : Flow<List<IdentityUiModel>> {

    /**
     * The source flow is collected only when this flow is collected, and it runs in the caller's
     * coroutine.
     */
    override suspend fun collect(collector: FlowCollector<List<IdentityUiModel>>) =
        flow.collect(DeferredIdentityMapCollector(collector, controller = controller))
}
