/*
 * Checks the HttpClient that networkModule provides against a loopback HttpServer: JSON decoding,
 * failure on a 404, and routing through the JVM's http proxy properties. The server starts when
 * the test object is built; after each test it is stopped and the proxy properties are cleared.
 */
package ch.ubique.heidi.wallet

import ch.ubique.heidi.wallet.network.di.networkModule
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.dsl.koinApplication
import java.net.InetSocketAddress

class NetworkModuleTest {

    @Serializable
    data class Greeting(val text: String)

    /** A loopback server that answers /greeting with JSON, anything else with 404, and records the request lines. */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 makes the system pick a free port, which is read back into base; a length of -1 tells
     * HttpServer there is no body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val found = exchange.requestURI.path == "/greeting"
            // The extra field is not in Greeting, so decoding this body checks that unknown keys
            // are ignored.
            val body = if (found) """{"text":"hello","extra":1}""".toByteArray() else ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) body.size.toLong() else -1)
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    /**
     * Each call builds a separate Koin application holding only networkModule, apart from the
     * wallet's global context.
     */
    private fun client() = koinApplication { modules(networkModule()) }.koin.get<HttpClient>()

    @After
    fun stop() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop(0)
    }

    @Test
    fun fetchesJsonAndThrowsOnNotFound() = runBlocking {
        val client = client()
        assertEquals(Greeting("hello"), client.get("$base/greeting").body<Greeting>())
        assertThrows(ClientRequestException::class.java) { runBlocking { client.get("$base/missing") } }
        // assertThrows needs a plain lambda, hence the inner runBlocking; Unit makes the test
        // return nothing instead of the caught exception.
        Unit
    }

    @Test
    fun systemProxyPropertiesAreHonoured() = runBlocking {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
        // The .invalid host never resolves, so the answer can only come from the loopback server
        // acting as proxy, which records the full URL as the request target.
        val greeting = client().get("http://wallet.invalid/greeting").body<Greeting>()
        assertEquals(Greeting("hello"), greeting)
        assertEquals("http://wallet.invalid/greeting", requests.single())
    }
}
