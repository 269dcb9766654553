/*
 * Registers one shared Json and one CIO HttpClient in Koin; the client uses that Json for content
 * negotiation and the system proxy.
 */
package ch.ubique.heidi.wallet.network.di

import ch.ubique.heidi.wallet.network.configureSystemProxy
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module

public fun networkModule(): Module = module {
    single<Json> {
        Json {
            encodeDefaults = true
            // Nulls are omitted when encoding, and unknown keys are ignored when decoding.
            explicitNulls = false
            ignoreUnknownKeys = true
        }
    }
    single<HttpClient> {
        HttpClient(CIO) {
            // Non-2xx responses make calls throw, so callers must handle exceptions.
            expectSuccess = true
            engine {
                configureSystemProxy()
            }
            install(ContentNegotiation) {
                json(get<Json>())
            }
        }
    }
}
