/*
 * Issues SD-JWTs with signWithTestIssuerKey bound to one of two holder public keys and reads them
 * back through SdJwt. It checks the claims, the cnf key and the property list, and how disclosures
 * are kept or refused. The holders come from fixed keys of all-1 and all-2 bytes, so their public
 * keys differ. It also maps claim paths, given as arrays or dotted text, to JSONPath strings, and
 * reads the JSON of a BBS payload.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.heidi_util_rust.Value
import uniffi.runtime.InternalException

/** Issuing an SD-JWT with the test issuer key and reading it back; claim paths; BBS payloads. */
class SdJwtTest {

    private val holder1 = SoftwareKeyPair.fromPrivateKey(ByteArray(32) { 1 }).asNativeSigner().publicKey()
    private val holder2 = SoftwareKeyPair.fromPrivateKey(ByteArray(32) { 2 }).asNativeSigner().publicKey()

    @Test
    fun issuedSdJwtReadsBackItsClaimsBoundToTheHolder() {
        val text = signWithTestIssuerKey(holder1, """{"given_name":"Ada","age":36,"address":{"city":"Bern"}}""")
        val sdJwt = SdJwt(text)
        assertEquals(text, sdJwt.getJwt())
        val claims = json(sdJwt.getJson())
        assertEquals(JsonPrimitive("Ada"), claims["given_name"])
        assertEquals(JsonPrimitive("Bern"), claims["address"]!!.jsonObject["city"])
        // cnf.jwk equals the JWK of the holder key passed at issuance.
        assertEquals(json(bytesToEcJwk(holder1)!!), claims["cnf"]!!.jsonObject["jwk"])
        // The rebuilt claims do not expose the _sd digest list.
        assertFalse(claims.containsKey("_sd"))
        val properties = sdJwt.getProperties().associate { it.key() to it.value() }
        // getProperties gives one property per top-level claim, and numbers come back as Double
        // values.
        assertEquals(claims.keys, properties.keys)
        assertEquals(Value.Number(36.0), properties["age"])
        assertEquals(Value.Object(mapOf("city" to Value.String("Bern"))), properties["address"])

        val other = signWithTestIssuerKey(holder2, """{"given_name":"Grace"}""")
        val otherClaims = json(SdJwt(other).getJson())
        assertEquals(JsonPrimitive("Grace"), otherClaims["given_name"])
        assertNotEquals(claims["cnf"], otherClaims["cnf"])

        // Only the disclosures handed over are disclosed; one of another SD-JWT is refused.
        val parts = text.split("~")
        // Drops each segment that is a disclosure (non-empty and without a dot, so not the issuer
        // JWT) whose decoded text mentions "address"; the remaining ~ separators keep the SD-JWT
        // form.
        val withoutAddress = parts.filterNot { it.isNotEmpty() && !it.contains('.') && "\"address\"" in String(unb64u(it)) }.joinToString("~")
        val partial = json(SdJwt(withoutAddress).getJson())
        assertEquals(JsonPrimitive("Ada"), partial["given_name"])
        assertFalse(partial.containsKey("address"))
        // Index 1 is the first disclosure of the other SD-JWT; appending it with a trailing ~ is
        // refused as Credential.
        val foreign = other.split("~")[1]
        assertThrows(ApiException.Credential::class.java) { SdJwt(text + foreign + "~") }
        // Issuing to a holder key of 33 bytes fails as InternalException.
        assertThrows(InternalException::class.java) { signWithTestIssuerKey(holder1.copyOf(33), """{"a":1}""") }
    }

    @Test
    fun claimPathsBecomeJsonPaths() {
        // In array paths, strings become names, integers become indexes and null becomes [*]; a
        // name with a space uses bracket notation.
        assertEquals("$.address.street[0]", getDisclosurePath("""["address","street",0]"""))
        assertEquals("$.address.street", getDisclosurePath("address.street"))
        assertEquals("$['given name'][*]", getDisclosurePath("""["given name",null]"""))
        // A boolean element and an empty path are both rejected.
        assertThrows(InternalException::class.java) { getDisclosurePath("[true]") }
        assertThrows(InternalException::class.java) { getDisclosurePath("[]") }
    }

    @Test
    fun bbsPayloadGivesItsJson() {
        // The payload is base64url JSON, optionally followed by a dot and a proof; only the first
        // segment is read.
        assertEquals(json("""{"name":"Ada"}"""), json(bbsJson(b64u("""{"name":"Ada"}""") + "." + b64u("proof"))!!))
        assertEquals(listOf(JsonPrimitive(1)), json(bbsJson(b64u("""{"n":[1]}"""))!!)["n"]!!.jsonArray)
        // Invalid base64 and JSON that is not an object both give null.
        assertNull(bbsJson("%%%"))
        assertNull(bbsJson(b64u("[1,2]")))
    }
}
