/*
 * Drives the verifier side of presentation: parsing a request offer or a proximity JWT, matching
 * stored credentials against a DIF presentation definition, building signed VP tokens, encrypting
 * the submission and reading mdoc payloads. The tests share three credential fixtures: two SD-JWTs
 * issued to the holder's public key and one base64url mdoc built by the mdoc helper. Groups
 * returned by matching are passed directly into getDifPexVpToken and
 * presentCredentialWithProximity. The holder's signer is wrapped in RecordingSigner, so the test
 * can check that each JWT's signing input and signature came from the Kotlin callback.
 */
package uniffi.heidi_wallet_rust

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.heidi_util_rust.Value
import kotlin.time.Instant

/** Reading a verifier's request, choosing credentials for it and presenting them signed by the holder's signer. */
class PresentationTest {

    /**
     * A private key of 32 bytes that are all 5 makes the holder key and its keyId the same on
     * every run.
     */
    private val holder = SoftwareKeyPair.fromPrivateKey(ByteArray(32) { 5 }).asNativeSigner()
    /**
     * idCard has an exp of 2000000000 epoch seconds, which the later matching time of 2100000000
     * falls after; diploma has no exp, so it survives that call.
     */
    private val idCard = credential(1, signWithTestIssuerKey(holder.publicKey(), """{"vct":"id-card","given_name":"Ada","age":36,"exp":2000000000}"""))
    private val diploma = credential(2, signWithTestIssuerKey(holder.publicKey(), """{"vct":"diploma","degree":"MSc","age":16}"""))
    /**
     * licence carries the issuerAuth bytes 1, 2, 3, which getMdocIssuerAuth must return unchanged.
     */
    private val licence = credential(3, mdoc("org.iso.18013.5.1.mDL", byteArrayOf(1, 2, 3)))

    @Test
    fun requestsAreReadWithTheirVerifier() = runBlocking {
        val offer = startTestPresentation()
        val test = parsePresentationOffer(offer)
        val request = test.authorizationRequest as Value.Object
        assertEquals(Value.String("test-verifier.stand-in"), request.v1["client_id"])
        assertEquals("Test verifier", test.agentInfo.name)
        assertFalse(test.agentInfo.trusted)
        // Two offers from startTestPresentation must carry different nonces.
        assertNotEquals(request.v1["nonce"], (parsePresentationOffer(startTestPresentation()).authorizationRequest as Value.Object).v1["nonce"])

        val cert = byteArrayOf(48, 1, 2, 3)
        // An unsigned JWT with the certificate in x5c. initializeProximity keeps the original
        // text, takes the verifier name from client_metadata and takes the domain from the
        // x509_san_dns client_id.
        val proximityJwt = jwt(
            """{"alg":"ES256","x5c":["${java.util.Base64.getEncoder().encodeToString(cert)}"]}""",
            """{"client_id":"x509_san_dns:verifier.example","response_uri":"https://verifier.example/post","nonce":"n-1","client_metadata":{"client_name":"Example Verifier"}}""",
        )
        val proximity = initializeProximity(proximityJwt)
        assertEquals(Value.String("n-1"), (proximity.authorizationRequest as Value.Object).v1["nonce"])
        assertEquals(proximityJwt, proximity.originalJwt)
        assertEquals("Example Verifier", proximity.agentInfo.name)
        assertEquals("verifier.example", proximity.agentInfo.domain)
        // The x5c entry is standard base64, and the trust chain holds its decoded bytes as the
        // only element.
        assertArrayEquals(cert, (proximity.agentInfo.type as AgentType.Verifier).trustChain.single())
    }

    @Test
    fun malformedRequestsAreRefused() {
        // A request without client_id fails while the agent is identified, as AgentParse.
        val noClient = assertThrows(ApiException::class.java) { runBlocking { parsePresentationOffer("""{"nonce":"1"}""") } }
        assertTrue(noClient is ApiException.AgentParse)
        // Broken percent-encoding in request and a JWT whose parts are not base64 JSON are both
        // refused with some ApiException.
        assertThrows(ApiException::class.java) { runBlocking { parsePresentationOffer("openid4vp://?request=%%%") } }
        assertThrows(ApiException::class.java) { runBlocking { initializeProximity("a.b.c") } }
    }

    @Test
    fun credentialsAreGroupedPerInputDescriptor() {
        // Three descriptors: adult-id needs vct id-card and an age of at least 18, licence needs a
        // docType ending in mDL, and any-age only needs an age path to exist.
        val definition = value("""{"id":"def","input_descriptors":[
            {"id":"adult-id","constraints":{"fields":[{"path":["$.vct"],"filter":{"const":"id-card"}},{"path":["$.age"],"filter":{"minimum":18}}]}},
            {"id":"licence","constraints":{"fields":[{"path":["$.docType"],"filter":{"pattern":"mDL$"}}]}},
            {"id":"any-age","constraints":{"fields":[{"path":["$.age"]}]}}]}""")
        val all = listOf(idCard, diploma, licence)
        val groups = getMatchingCredentialsWithDifPex(definition, all, null)

        // idCard (age 36) alone passes adult-id, while diploma fails it with age 16; only the mdoc
        // has a docType; both SD-JWTs have an age. Groups follow descriptor order, and the
        // credentials in a group follow input order.
        assertEquals(listOf(listOf(1L), listOf(3L), listOf(1L, 2L)), groups.map { g -> g.map { it.credential.id } })
        assertEquals(listOf("adult-id", "licence", "any-age"), groups.map { it.first().responseId })
        // values maps each field path to its claim as a string, so the number 16 comes back as
        // "16".
        assertEquals("id-card", groups[0][0].values["$.vct"])
        assertEquals("16", groups[2][1].values["$.age"])
        assertEquals(idCard, groups[0][0].credential)

        // At time 2100000000 idCard's exp has passed, so idCard is dropped from every group, and
        // adult-id is left as an empty group rather than removed.
        val later = getMatchingCredentialsWithDifPex(definition, all, Instant.fromEpochSeconds(2100000000))
        assertEquals(listOf(emptyList(), listOf(3L), listOf(2L)), later.map { g -> g.map { it.credential.id } })

        // A definition without input_descriptors is a Generic error, not an empty result.
        assertThrows(ApiException.Generic::class.java) { getMatchingCredentialsWithDifPex(value("""{"id":"def"}"""), all, null) }
    }

    @Test
    fun presentationNamesTheChosenCredentialAndCarriesTheSubjectsSignature() = runBlocking {
        val request = parsePresentationOffer(startTestPresentation()).authorizationRequest as Value.Object
        val definition = request.v1["presentation_definition"]!!
        // The test definition yields exactly one group, so single() lets its two matches be
        // destructured.
        val (chosenId, chosenDiploma) = getMatchingCredentialsWithDifPex(definition, listOf(idCard, diploma), null).single()
        val signer = RecordingSigner(holder)
        val subject = SecureSubject.withSigner(signer)

        // Both calls use the same subject; the VP token takes an mdoc nonce, and the proximity
        // presentation comes back as the bytes of the JWT text.
        val token = getDifPexVpToken(request, chosenDiploma, subject, "mdoc-nonce")
        val proximity = String(presentCredentialWithProximity(request, chosenId, subject))

        // Each presentation must carry the chosen credential's payload verbatim, the descriptor
        // id, the request nonce and the client id as aud.
        for ((presentation, chosen) in listOf(token to chosenDiploma, proximity to chosenId)) {
            val payload = jwtPayload(presentation)
            assertEquals(chosen.credential.payload, payload["credential"]!!.jsonPrimitive.content)
            assertEquals("test-credential", payload["descriptor_id"]!!.jsonPrimitive.content)
            assertEquals(request.v1["nonce"], Value.String(payload["nonce"]!!.jsonPrimitive.content))
            assertEquals(JsonPrimitive("test-verifier.stand-in"), payload["aud"])
        }
        assertEquals(JsonPrimitive("mdoc-nonce"), jwtPayload(token)["mdoc_generated_nonce"])
        assertNull(jwtPayload(proximity)["mdoc_generated_nonce"])
        // The signer received exactly the JWT signing input (header and payload joined by a dot),
        // once per presentation and in call order, and the last segment of each JWT is the raw
        // signature it returned.
        assertEquals(listOf(token, proximity).map { it.substringBeforeLast('.') }, signer.signed.map { String(it) })
        assertEquals(signer.signatures.map { it.toList() }, listOf(token, proximity).map { unb64u(it.substringAfterLast('.')).toList() })
        // The header's kid is the holder's keyId even though the wrapper did the signing, because
        // RecordingSigner delegates keyId.
        assertEquals(holder.keyId(), json(String(unb64u(token.substringBefore('.'))))["kid"]!!.jsonPrimitive.content)

        // Removing only the nonce from the request makes presentCredentialWithProximity fail.
        val noNonce = Value.Object(request.v1 - "nonce")
        assertThrows(ApiException::class.java) { presentCredentialWithProximity(noNonce, chosenId, subject) }
        val refusing = object : NativeSigner by holder {
            override fun signBytes(msg: ByteArray): ByteArray = throw SigningException.FailedToSign()
        }
        // A failure in the signer comes out of the presentation call as ApiException.Signing.
        assertThrows(ApiException.Signing::class.java) { presentCredentialWithProximity(request, chosenId, SecureSubject.withSigner(refusing)) }
        // Unit keeps the runBlocking block, and with it the test method, returning Unit, as JUnit
        // requires.
        Unit
    }

    @Test
    fun submissionIsWrappedForTheVerifier() {
        val submission = value("""{"id":"sub-1","definition_id":"def"}""")
        // Verifier metadata names the key-wrap alg and the content enc, plus a JWK whose kid must
        // reach the header.
        val keyed = value("""{"authorization_encrypted_response_alg":"ECDH-ES+A256KW","authorization_encrypted_response_enc":"A128GCM","jwks":{"keys":[{"kid":"verifier-key"}]}}""")
        val first = encryptSubmission(Value.String("vp-1"), submission, "mdoc-nonce", byteArrayOf(9, 9), "state-1", keyed).split(".")
        // The second call passes no state and empty metadata, to show the defaults.
        val second = encryptSubmission(Value.String("vp-2"), submission, "mdoc-nonce", byteArrayOf(8), null, value("{}")).split(".")

        // The result has five dot-separated parts; the test reads the header JSON from part 0 and
        // the payload JSON from part 3.
        assertEquals(5, first.size)
        val header = json(String(unb64u(first[0])))
        assertEquals(listOf("ECDH-ES+A256KW", "A128GCM", "verifier-key"), listOf("alg", "enc", "kid").map { header[it]!!.jsonPrimitive.content })
        // apu carries the mdoc nonce, base64url-encoded.
        assertEquals("mdoc-nonce", String(unb64u(header["apu"]!!.jsonPrimitive.content)))
        val payload = json(String(unb64u(first[3])))
        assertEquals(listOf("vp-1", "state-1", "sub-1"), listOf(payload["vp_token"], payload["state"], payload["presentation_submission"]!!.jsonObject["id"]).map { it!!.jsonPrimitive.content })
        // With empty metadata, alg falls back to ECDH-ES, and a null state leaves the key out of
        // the payload rather than setting it to null.
        assertEquals("ECDH-ES", json(String(unb64u(second[0])))["alg"]!!.jsonPrimitive.content)
        assertFalse(json(String(unb64u(second[3]))).containsKey("state"))

        // Metadata that is a string rather than an object is refused.
        assertThrows(ApiException::class.java) { encryptSubmission(Value.String("vp"), submission, "n", byteArrayOf(), null, Value.String("no metadata")) }
    }

    @Test
    fun mdocIsReadForItsIssuerAuthAndItsElements() {
        val other = credential(4, mdoc("eu.europa.ec.eudi.pid.1", byteArrayOf(7)))
        assertArrayEquals(byteArrayOf(1, 2, 3), getMdocIssuerAuth(licence))
        assertArrayEquals(byteArrayOf(7), getMdocIssuerAuth(other))
        // The JSON form keeps only docType and nameSpaces and leaves issuerAuth out.
        val shown = json(mdocAsJsonRepresentation(other.payload)!!)
        assertEquals(setOf("docType", "nameSpaces"), shown.keys)
        assertEquals("eu.europa.ec.eudi.pid.1", shown["docType"]!!.jsonPrimitive.content)
        assertEquals("Doe", shown["nameSpaces"]!!.jsonObject["org.iso.18013.5.1"]!!.jsonObject["family_name"]!!.jsonPrimitive.content)

        // For a payload that is not an mdoc, getMdocIssuerAuth throws Credential while
        // mdocAsJsonRepresentation returns null.
        assertThrows(ApiException.Credential::class.java) { getMdocIssuerAuth(credential(5, "not an mdoc")) }
        assertNull(mdocAsJsonRepresentation("not an mdoc"))
    }

    /**
     * Only id and payload vary; the name is derived from id, and the other fields are fixed.
     */
    private fun credential(id: Long, payload: String) = VerifiableCredential(id, 1, "credential $id", "{}", payload)

    /**
     * Builds base64url JSON with one namespace holding family_name Doe, with issuerAuth
     * base64url-encoded inside it.
     */
    private fun mdoc(docType: String, issuerAuth: ByteArray) =
        b64u("""{"docType":"$docType","nameSpaces":{"org.iso.18013.5.1":{"family_name":"Doe"}},"issuerAuth":"${b64u(issuerAuth)}"}""")
}
