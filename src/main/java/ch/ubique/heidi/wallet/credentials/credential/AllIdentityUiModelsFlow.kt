/*
 * Adapts a flow of identity model lists into a flow of UI model lists by collecting the upstream
 * through a mapping collector built from the controller.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllIdentityUiModelsFlow(
    private val upstream: Flow<List<IdentityModel>>,
    private val controller: CredentialsController
) : Flow<List<IdentityUiModel>> {

    override suspend fun collect(collector: FlowCollector<List<IdentityUiModel>>) {
        // Each collect call starts its own upstream collection with a fresh collector wrapping
        // this downstream.
        upstream.collect(IdentityUiModelMapCollector(collector, controller))
    }
}
