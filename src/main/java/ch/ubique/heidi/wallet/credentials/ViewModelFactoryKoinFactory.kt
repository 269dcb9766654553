/*
 * Builds a ViewModelFactory for Koin by resolving six dependencies from the given scope and
 * passing them to its constructor. The class is itself a function of scope and parameters, so it
 * can serve where Koin expects a definition lambda. The parameters holder is never read.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.wallet.credentials.activity.ActivityRepository
import ch.ubique.heidi.wallet.credentials.mapping.FallbackIdentityMapper
import ch.ubique.heidi.wallet.credentials.mapping.OcaIdentityMapper
import ch.ubique.heidi.wallet.credentials.oca.OcaRepository
import ch.ubique.heidi.wallet.resources.StringResourceProvider

import kotlinx.serialization.json.Json

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelFactoryKoinFactory : (Scope, ParametersHolder) -> ViewModelFactory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModelFactory {
        // Koin's get throws if no definition exists for the type.
        val activityRepository = scope.get<ActivityRepository>()
        val ocaRepository = scope.get<OcaRepository>()
        val ocaIdentityMapper = scope.get<OcaIdentityMapper>()
        val fallbackIdentityMapper = scope.get<FallbackIdentityMapper>()
        val json = scope.get<Json>()
        val resourceProvider = scope.get<StringResourceProvider>()
        // Arguments are positional and must match the constructor's order.
        return ViewModelFactory(
            activityRepository,
            ocaRepository,
            ocaIdentityMapper,
            fallbackIdentityMapper,
            json,
            resourceProvider
        )
    }
}
