/*
 * Groups pending credential rows under the name of the identity they belong to, and re-emits
 * whenever either table changes.
 */
package ch.ubique.heidi.wallet.credentials.credential

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import ch.ubique.heidi.credentials.models.identity.DeferredIdentity
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.extensions.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Credentials the issuer has not issued yet, grouped by the identity they were asked for.
 */
class DeferredCredentialsRepository(database: HeidiDatabase) {

    private val deferredCredentialQueries = database.deferredCredentialQueries
    private val identityQueries = database.identityQueries

    /**
     * groupBy keeps first-seen order, so rows for identities 3, 5, 3 give group 3 and then group
     * 5. A group whose identity row is missing is dropped. Rows whose conversion yields null are
     * left out, which may leave an identity with an empty list.
     */
    fun getDeferredIdentitiesFlow(): Flow<List<DeferredIdentity>> = combine(
        deferredCredentialQueries.getAll().asFlow().mapToList(Dispatchers.IO),
        identityQueries.getAll().asFlow().mapToList(Dispatchers.IO),
    ) { deferredCredentials, identities ->
        deferredCredentials.groupBy { it.fk_identity_id }.mapNotNull { (identityId, rows) ->
            val identity = identities.firstOrNull { it.id == identityId } ?: return@mapNotNull null
            // Only the identity's name is carried into the model; its id is not.
            DeferredIdentity(identity.name, rows.mapNotNull { it.toModel() })
        }
    }

    companion object {
        val koinModule = module {
            singleOf(::DeferredCredentialsRepository)
        }
    }
}
