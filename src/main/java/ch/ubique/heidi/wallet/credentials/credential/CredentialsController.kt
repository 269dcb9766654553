package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.trust.revocation.RevocationCheck
import ch.ubique.heidi.wallet.credentials.ViewModelFactory
import ch.ubique.heidi.wallet.credentials.identity.IdentityRepository
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import ch.ubique.heidi.wallet.keyvalue.KeyValueEntry
import ch.ubique.heidi.wallet.keyvalue.KeyValueRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * What the UI shows of the wallet's credentials: the identity list, single identities and the
 * credentials limit.
 */
class CredentialsController(
    private val identityRepository: IdentityRepository,
    deferredCredentialsRepository: DeferredCredentialsRepository,
    keyValueRepository: KeyValueRepository,
    val viewModelFactory: ViewModelFactory,
) {

    /** The check the identity models ask about revocation when they are built; none by default. */
    var revocationCheck: RevocationCheck? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var singleJob: Job? = null
    private val combineIdentityLists = CombineIdentityLists()

    /** Deferred identities first, then the issued ones; updated whenever the database changes. */
    val identities: Flow<List<IdentityUiModel>> = combine(
        DeferredIdentityMapFlow(deferredCredentialsRepository.getDeferredIdentitiesFlow(), this),
        IdentityMapFlow(identityRepository.getIdentitiesFlow(), this),
    ) { deferred, issued -> combineIdentityLists(deferred, issued) }

    /** The stored limit of credentials; null when none or not a number is stored. */
    val credentialsLimit: Flow<Int?> = CredentialsLimitFlow(keyValueRepository.getFlow(KeyValueEntry.MAX_CREDENTIALS))

    fun getIdentityByName(name: String): Flow<IdentityUiModel?> =
        IdentityByNameFlow(identityRepository.getIdentityByNameFlow(name), this)

    /** Runs the block, cancelling the one launched before if it still runs. */
    fun launchSingleJob(block: suspend () -> Unit) {
        singleJob?.cancel()
        singleJob = scope.launch { launchSingleJobBlock(block) }
    }

    companion object {
        val koinModule = module {
            singleOf(::CredentialsController)
        }
    }
}
