/*
 * Joins identity rows with all stored credentials, giving each identity the credentials whose
 * identityId matches its id. Both flows re-emit when either source changes. Each call builds its
 * own credential flow, so two collectors run two queries.
 */
package ch.ubique.heidi.wallet.credentials.identity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import ch.ubique.heidi.credentials.models.credential.CredentialModel
import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.util.extensions.toBoolean
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.IdentityEntity
import ch.ubique.heidi.wallet.credentials.credential.CredentialsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The wallet's identities, each with its issued credentials.
 */
class IdentityRepository(
    database: HeidiDatabase,
    private val credentialsRepository: CredentialsRepository,
) {

    private val queries = database.identityQueries

    /**
     * Identities keep the query's order. A credential whose identityId matches no row appears
     * under no identity.
     */
    fun getIdentitiesFlow(): Flow<List<IdentityModel>> = combine(
        queries.getAll().asFlow().mapToList(Dispatchers.IO),
        credentialsRepository.getCredentialsFlow(),
    ) { identities, credentials ->
        identities.map { it.toIdentityModel(credentials) }
    }

    /** The first identity of that name, or null while there is none. */
    fun getIdentityByNameFlow(name: String): Flow<IdentityModel?> = combine(
        queries.getByName(name).asFlow().mapToList(Dispatchers.IO),
        credentialsRepository.getCredentialsFlow(),
    ) { identities, credentials ->
        identities.firstOrNull()?.toIdentityModel(credentials)
    }

    /**
     * A missing is_pid counts as not a PID. The filter scans every credential for each identity,
     * so the work grows with the number of identities times the number of credentials.
     */
    private fun IdentityEntity.toIdentityModel(credentials: List<CredentialModel>) = IdentityModel(
        id = id,
        name = name,
        isPid = is_pid?.toBoolean() ?: false,
        frostBlob = frost_blob,
        credentials = credentials.filter { it.identityId == id },
    )

    companion object {
        val koinModule = module {
            singleOf(::IdentityRepository)
        }
    }
}
