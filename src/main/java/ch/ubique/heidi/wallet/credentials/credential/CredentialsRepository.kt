/*
 * Exposes the stored credentials as a Flow that re-emits the whole list when the credential
 * query's tables change. Each row is converted with its OCA bundle, which is looked up by url in
 * the bundle table.
 */
package ch.ubique.heidi.wallet.credentials.credential

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import ch.ubique.heidi.credentials.models.credential.CredentialModel
import ch.ubique.heidi.credentials.models.oca.OcaBundleModel
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.extensions.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The stored credentials; rows whose metadata does not decode are left out.
 */
class CredentialsRepository(database: HeidiDatabase) {

    private val credentialQueries = database.credentialQueries
    private val ocaBundleQueries = database.ocaBundleQueries

    /**
     * getOcaBundle runs a blocking query inside the conversion, which is why the mapping also runs
     * on IO.
     */
    fun getCredentialsFlow(): Flow<List<CredentialModel>> =
        credentialQueries.getAll().asFlow().mapToList(Dispatchers.IO)
            .map { credentials -> credentials.mapNotNull { it.toModel(::getOcaBundle) } }
            .flowOn(Dispatchers.IO)

    /**
     * Returns only the stored bundle; unlike OcaRepository, this never fetches.
     */
    private fun getOcaBundle(url: String): OcaBundleModel? =
        ocaBundleQueries.getByUrl(url).executeAsOneOrNull()?.toModel()

    companion object {
        val koinModule = module {
            singleOf(::CredentialsRepository)
        }
    }
}
