/*
 * Looks up an OCA bundle by url in the database. When it is missing, fetches it over HTTP and
 * stores it, all on the IO dispatcher.
 */
package ch.ubique.heidi.wallet.credentials.oca

import ch.ubique.heidi.credentials.models.oca.OcaBundleModel
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.credentials.oca.networking.OcaServiceController
import ch.ubique.heidi.wallet.extensions.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import kotlin.time.Clock

/**
 * OCA bundles by url: the stored one, else fetched once and stored.
 */
class OcaRepository(
    database: HeidiDatabase,
    private val ocaServiceController: OcaServiceController,
) {

    private val queries = database.ocaBundleQueries

    /** Null when the bundle is neither stored nor can be fetched. */
    suspend fun getOcaBundle(url: String): OcaBundleModel? = withContext(Dispatchers.IO) {
        // runCatching turns any fetch failure into null. Nothing is stored then, so the next call
        // tries again.
        queries.getByUrl(url).executeAsOneOrNull()?.toModel()
            ?: runCatching { ocaServiceController.fetchOcaBundle(url) }.getOrNull()?.let { content ->
                val updatedAt = Clock.System.now().toEpochMilliseconds()
                // The stored time is in epoch milliseconds. The returned model is built from the
                // same values instead of being read back.
                queries.insert(url, content, updatedAt)
                OcaBundleModel(url, content, updatedAt)
            }
    }

    companion object {
        val koinModule = module {
            singleOf(::OcaRepository)
        }
    }
}
