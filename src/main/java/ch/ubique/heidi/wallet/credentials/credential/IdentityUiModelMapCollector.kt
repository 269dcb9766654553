/*
 * Maps each emitted list of identity models to UI models using the controller's revocation check,
 * after trimming the factory's UI model cache to the names in that list.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.FlowCollector

class IdentityUiModelMapCollector(
    private val collector: FlowCollector<List<IdentityUiModel>>,
    private val controller: CredentialsController,
) : FlowCollector<List<IdentityModel>> {

    /**
     * The names go into a set, so identities that share a name count once for pruning.
     */
    override suspend fun emit(value: List<IdentityModel>) {
        // Limit the UI model cache to the identities currently present
        controller.viewModelFactory.pruneIdentityCache(
            value.map { it.name }.toSet()
        )
        // mapNotNull drops identities that the factory gives no UI model for, so the output may be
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
