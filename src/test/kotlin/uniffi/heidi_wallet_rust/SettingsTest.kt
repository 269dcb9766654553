/*
 * Checks the process-wide settings that later calls read: a proxy for request_uri fetches, and
 * trust lists of certificates and verifier names. A local HttpServer on a free port answers
 * /request/<name> with a request whose nonce is <name> and records each requested URI. The
 * returned nonce and the last recorded URI therefore show which path a fetch took. resetSettings
 * clears the proxy and both trust lists after every test, because the settings outlive a single
 * call and would otherwise carry into the next test.
 */
package uniffi.heidi_wallet_rust

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import uniffi.heidi_util_rust.Value
import uniffi.runtime.InternalException
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.Base64
import java.util.Collections

/** Settings that later calls follow: the proxy of request_uri fetches and the trusted verifiers. */
class SettingsTest {

    private lateinit var server: HttpServer
    /**
     * Synchronized because the handler runs on a server thread while the test reads the list.
     */
    private val seen = Collections.synchronizedList(mutableListOf<String>())
    private val port get() = server.address.port

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back through port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seen += exchange.requestURI.toString()
            val request = exchange.requestURI.path.removePrefix("/request/")
            val body = """{"client_id":"verifier.example","nonce":"$request"}""".toByteArray()
            // Any path outside /request/ gets 404 with the same body; the body length is sent as
            // the content length.
            exchange.sendResponseHeaders(if (exchange.requestURI.path.startsWith("/request/")) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun resetSettings() {
        unsetProxy()
        setTrust(emptyList(), emptyList())
        server.stop(0)
    }

    private fun offer(uri: String) = runBlocking {
        // The request_uri is URL-encoded into the offer, so the fetched URL arrives unchanged.
        parsePresentationOffer("openid4vp://?client_id=verifier.example&request_uri=" + URLEncoder.encode(uri, "UTF-8"))
    }

    private fun nonce(metadata: PresentationMetadata) = (metadata.authorizationRequest as Value.Object).v1["nonce"]

    @Test
    fun requestUriIsFetchedThroughTheProxyWhileOneIsSet() {
        assertEquals(Value.String("direct"), nonce(offer("http://127.0.0.1:$port/request/direct")))
        assertEquals("/request/direct", seen.last())
        // A 404 comes back as Generic, with a Network cause carrying the status.
        val missing = assertThrows(ApiException.Generic::class.java) { offer("http://127.0.0.1:$port/gone") }
        assertEquals(404.toUShort(), (missing.v1 as GenericException.Network).status)

        // Without a proxy the stand-in fetches no https URL; through the proxy it asks the proxy for the absolute URL.
        val secure = "https://127.0.0.1:$port/request/proxied"
        // Without a proxy, fetching this https URL from the plain HTTP server fails.
        assertThrows(ApiException.Generic::class.java) { offer(secure) }
        // With the proxy pointed at the same server, the request reaches it with the absolute URL
        // as its target, whose path still starts with /request/.
        setProxy("127.0.0.1", port.toUShort())
        assertEquals(Value.String("proxied"), nonce(offer(secure)))
        assertEquals(secure, seen.last())
        // After unsetProxy, the https fetch fails again as it did before.
        unsetProxy()
        assertThrows(ApiException.Generic::class.java) { offer(secure) }

        // The host proxy.example and port 0 are each refused with InternalException.
        assertThrows(InternalException::class.java) { setProxy("proxy.example", 8080u) }
        assertThrows(InternalException::class.java) { setProxy("127.0.0.1", 0u) }
    }

    @Test
    fun trustedVerifiersAreReportedTrusted() = runBlocking {
        // byName is identified by its client_id, and byCa by the certificate in its x5c header.
        val cert = byteArrayOf(48, 3, 1, 2, 3)
        val byName = """{"client_id":"verifier.example","nonce":"1"}"""
        val byCa = jwt("""{"alg":"ES256","x5c":["${Base64.getEncoder().encodeToString(cert)}"]}""", """{"client_id":"ca.example","nonce":"2"}""")
        assertFalse(parsePresentationOffer(byName).agentInfo.trusted)
        assertFalse(parsePresentationOffer(byCa).agentInfo.trusted)

        // Trusting by name marks only the named verifier as trusted and reports that name as the
        // trust anchor.
        setTrust(emptyList(), listOf("verifier.example"))
        val named = parsePresentationOffer(byName).agentInfo
        assertTrue(named.trusted)
        assertEquals("verifier.example", named.trustAnchor)
        assertFalse(parsePresentationOffer(byCa).agentInfo.trusted)

        // Each setTrust call replaces both lists, so trusting the certificate drops the name
        // trusted earlier.
        setTrust(listOf(cert), emptyList())
        assertTrue(parsePresentationOffer(byCa).agentInfo.trusted)
        assertFalse(parsePresentationOffer(byName).agentInfo.trusted)
    }
}
