/*
 * Converts each emitted identity model into a UI model through the controller's view model
 * factory, and a null model is passed on as null without calling the factory.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class IdentityByNameCollector(
    private val downstream: FlowCollector<IdentityUiModel?>,
    private val controller: CredentialsController
) : FlowCollector<IdentityModel?> {

    override suspend fun emit(value: IdentityModel?) {
        downstream.emit(
            value?.let {
                // The controller's revocationCheck is read on every emission, so each model uses
                // the value current when it arrives.
                controller.viewModelFactory.getIdentityUiModel(
                    it,
                    controller.revocationCheck
                )
            }
        )
    }
}
