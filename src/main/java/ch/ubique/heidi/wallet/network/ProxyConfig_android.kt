/*
 * Sets a Ktor engine's HTTP proxy from JVM system properties, leaving the engine unchanged when
 * either property is missing.
 */
package ch.ubique.heidi.wallet.network

import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.ProxyBuilder
import io.ktor.client.engine.http

public fun HttpClientEngineConfig.configureSystemProxy() {
    // Create proxy if both host and port are available
    getProxySettings()?.let { (proxyHost, proxyPort) ->
        proxy = ProxyBuilder.http("http://$proxyHost:$proxyPort")
    }
}

private fun getProxySettings(): Pair<String, UShort>? {
    val proxyHost = System.getProperty("http.proxyHost") ?: return null
    // Non-numeric or over-65535 ports fail the UShort parse, so no proxy is set.
    val proxyPort = System.getProperty("http.proxyPort")?.toUShortOrNull() ?: return null
    return proxyHost to proxyPort
}
