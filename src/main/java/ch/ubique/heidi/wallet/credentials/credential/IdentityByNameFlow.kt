/*
 * Exposes an optional identity model flow as an optional UI model flow, wrapping each collector in
 * IdentityByNameCollector with the shared controller.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IdentityByNameFlow(
    private val upstream: Flow<IdentityModel?>,
    private val controller: CredentialsController
) : Flow<IdentityUiModel?> {

    override suspend fun collect(collector: FlowCollector<IdentityUiModel?>) {
        // Nothing runs until collect is called, and each call collects the upstream again.
        upstream.collect(IdentityByNameCollector(collector, controller))
    }
}
