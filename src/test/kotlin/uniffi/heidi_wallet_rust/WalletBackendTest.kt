/*
 * Checks WalletBackend attestations and proofs of possession built for Kotlin keys, and the Faker
 * request scheduler against a local HTTP server. CountingKey delegates to a fresh software key and
 * counts its signBytes calls, so a test can see which operations sign through the Kotlin key.
 * Faker takes and returns a JSON object that maps URLs to timestamps. The test reads the returned
 * map and the server's hit count to see which requests were made and which entries were kept.
 */
package uniffi.heidi_wallet_rust

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Wallet attestation (WalletBackend) and Faker of the native stand-in. */
class WalletBackendTest {

    /**
     * Decodes the middle JWT segment as JSON; the signature is not checked.
     */
    private fun payload(jwt: String) = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(jwt.split(".")[1]))).jsonObject

    /** A Kotlin key the core signs through; counts the calls. */
    private class CountingKey(val inner: NativeSigner = SoftwareKeyPair().asNativeSigner()) : NativeSigner by inner {
        /**
         * Incremented before the inner call, so a failing signBytes still counts.
         */
        var signed = 0
        override fun signBytes(msg: ByteArray): ByteArray { signed++; return inner.signBytes(msg) }
    }

    @Test
    fun attestationsNameTheKeyAndPopsAreSignedThroughIt() = runBlocking<Unit> {
        val backend = WalletBackend("https://backend.example")
        for (key in listOf(CountingKey(), CountingKey())) {
            val attestation = backend.getWalletAttestation(key)
            val claims = payload(attestation)
            assertEquals(key.keyId(), claims["sub"]!!.jsonPrimitive.content)
            assertEquals(Json.parseToJsonElement(key.publicKeyJwk()), claims["cnf"]!!.jsonObject["jwk"])
            // A second getWalletAttestation for the same key returns the same text, while
            // getNewWalletAttestation returns a different one with the same sub.
            assertEquals(attestation, backend.getWalletAttestation(key))
            val fresh = backend.getNewWalletAttestation(key)
            assertNotEquals(attestation, fresh)
            assertEquals(key.keyId(), payload(fresh)["sub"]!!.jsonPrimitive.content)

            val pop = backend.generateWalletAttestationPop(key, "wallet", "https://issuer.example", "n-${key.keyId()}")
            // Exactly one signBytes call per key, made by the pop, so none of the attestation
            // calls above signed through the key.
            assertEquals(1, key.signed)
            assertEquals("n-${key.keyId()}", payload(pop)["nonce"]!!.jsonPrimitive.content)
            assertEquals("https://issuer.example", payload(pop)["aud"]!!.jsonPrimitive.content)
        }
        val keys = listOf(CountingKey(), CountingKey())
        // attested_keys lists each key's JWK in the order the keys were given.
        val keyAttestation = payload(backend.getKeyAttestation("cn", null, listOf("iso_18045_high"), listOf("system_pin"), keys))
        assertEquals(keys.map { Json.parseToJsonElement(it.publicKeyJwk()) }, keyAttestation["attested_keys"]!!.jsonArray.toList())
        // A call with no keys and all other lists empty is refused.
        assertThrows(ApiException::class.java) { runBlocking { backend.getKeyAttestation(null, null, emptyList(), emptyList(), emptyList()) } }
    }

    @Test
    fun fakerMakesTheDueRequestsAndKeepsTheOthers() = runBlocking<Unit> {
        val hits = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only /fake answers, with 204; every other path gets 404, and each request is counted.
        server.createContext("/") { it.sendResponseHeaders(if (it.requestURI.path == "/fake") 204 else 404, -1); hits.incrementAndGet(); it.close() }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}/fake"
            val faker = Faker(base)
            // With no saved state, Faker makes one request and records a timestamp for the base
            // URL.
            val now = Json.parseToJsonElement(faker.doRequests(null)).jsonObject[base]!!.jsonPrimitive.long
            assertEquals(1, hits.get())
            // The base entry at 100 is due, so one request is made and its time moves forward; the
            // other URL is kept with its 5 untouched.
            val next = Json.parseToJsonElement(faker.doRequests("""{"$base":100,"https://other.example":5}""")).jsonObject
            assertEquals(2, hits.get())
            assertEquals(5L, next["https://other.example"]!!.jsonPrimitive.long)
            assertTrue(next[base]!!.jsonPrimitive.long >= now)
            // not due yet: no request, the timestamp stays
            assertEquals("""{"$base":$now}""", faker.doRequests("""{"$base":$now}"""))
            assertEquals(2, hits.get())
            // Input that is a JSON array instead of an object is refused.
            assertThrows(ApiException::class.java) { runBlocking { faker.doRequests("[1]") } }
            // A 404 from the server comes back as Generic with a Network cause.
            val refused = assertThrows(ApiException::class.java) { runBlocking { Faker(base.replace("/fake", "/gone")).doRequests(null) } }
            assertTrue(((refused as ApiException.Generic).v1) is GenericException.Network)
        } finally {
            server.stop(0)
        }
    }
}
