/*
 * Turns each emitted list of identity models into UI models. It first prunes the factory's UI
 * model cache to the names in that list, then maps each identity using the controller's revocation
 * check.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.FlowCollector

class IdentityMapCollector(
    private val collector: FlowCollector<List<IdentityUiModel>>,
    private val controller: CredentialsController,
) : FlowCollector<List<IdentityModel>> {

    /**
     * Pruning runs before mapping, so cached entries for identities that have disappeared are not
     * kept while the new list is built.
     */
    override suspend fun emit(value: List<IdentityModel>) {
        // Limit the UI model cache to the identities currently present
        controller.viewModelFactory.pruneIdentityCache(
            value.map { it.name }.toSet()
        )
        // Identities for which the factory returns null are dropped, so the output list can be
        // shorter than the input.
        collector.emit(
            value.mapNotNull { identityModel ->
                controller.viewModelFactory
                    .getIdentityUiModel(
                        identityModel = identityModel,
                        revocationCheck = controller.revocationCheck
                    )
            }
        )
    }
}
