/*
 * Wraps a flow of identity model lists so that collecting it yields UI model lists, with each
 * emission passed through IdentityMapCollector.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdentityMapFlow(
    private val flow: Flow<List<IdentityModel>>,
    private val controller: CredentialsController
) : Flow<List<IdentityUiModel>> {

    /**
     * Upstream work starts only when this flow is collected.
     */
    override suspend fun collect(collector: FlowCollector<List<IdentityUiModel>>) =
        flow.collect(IdentityMapCollector(collector, controller = controller))
}
