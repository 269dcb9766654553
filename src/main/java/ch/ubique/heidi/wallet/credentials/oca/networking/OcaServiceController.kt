package ch.ubique.heidi.wallet.credentials.oca.networking

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Fetches OCA bundles from where credentials point to them.
 */
class OcaServiceController(private val httpClient: HttpClient) {

    /** The bundle's text; throws when the server does not answer with a 2xx. */
    suspend fun fetchOcaBundle(url: String): String = httpClient.get(url).bodyAsText()

    companion object {
        val koinModule = module {
            singleOf(::OcaServiceController)
        }
    }
}
