/*
 * Runs OID4VCI issuance end to end through the binding. Helpers decode JWT payloads and base64url
 * JSON so the test can look inside issued credentials and tokens. Factory records each signer the
 * core asks for, so the N-th credential can be matched to the N-th key made. Covered are the
 * pre-authorized flow with and without a transaction code, the authorization code flow with
 * deferred credentials, batch and supplement issuance, and token refresh with HSM client
 * attestations. JSON round trips of the issuance types and agent info parsing are checked as well.
 */
package uniffi.heidi_wallet_rust

import java.net.URLEncoder
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.runtime.UniffiRustCallStatusStruct

/** OID4VCI issuance through the binding over the native stand-in (no issuer server: answers come from the inputs). */
class IssuanceTest {

    /** Hands out software signers and remembers which key type was asked for. */
    private class Factory : SignerFactory {
        /**
         * Keeps creation order, which the test zips against the credentials list.
         */
        val made = mutableListOf<Pair<KeyType, NativeSigner>>()
        override fun newSigner(keyType: KeyType): NativeSigner = SoftwareKeyPair().asNativeSigner().also { made += keyType to it }
    }

    private fun json(text: String) = Json.parseToJsonElement(text).jsonObject
    /**
     * Uses the URL-safe alphabet, as in JWT parts.
     */
    private fun b64Json(text: String) = json(String(Base64.getUrlDecoder().decode(text)))
    /**
     * Index 1 is the payload part of header.payload.signature; the signature is not checked.
     */
    private fun jwtPayload(jwt: String) = b64Json(jwt.split(".")[1])
    /**
     * The offer JSON is URL-encoded into the credential_offer query parameter.
     */
    private fun offerUrl(offer: String) = "openid-credential-offer://?credential_offer=" + URLEncoder.encode(offer, "UTF-8")
    private fun issuance(clientId: String) = Oid4VciIssuance.initIssuance(
        OidcSettings("https://wallet.example/cb", clientId, null), WalletBackend("https://backend.example"), SoftwareKeyPair().asNativeSigner())

    /** The holder key a credential is bound to, as its JWK. */
    private fun boundKey(c: Credential): JsonObject = when (val f = c.credential) {
        is CredentialFormat.SdJwt -> json(SdJwt(f.v1).getJson())["cnf"]!!.jsonObject["jwk"]!!.jsonObject
        is CredentialFormat.Mdoc -> b64Json(f.v1)["deviceKey"]!!.jsonObject
        is CredentialFormat.W3c -> jwtPayload(f.v1)["cnf"]!!.jsonObject["jwk"]!!.jsonObject
        else -> error("unexpected format $f")
    }

    @Test
    fun preAuthorizedOffersIssueCredentialsBoundToTheFactorysKeys() = runBlocking<Unit> {
        val withTxCode = """{"credential_issuer":"https://issuer-a.example","credential_configuration_ids":["pid"],
            "grants":{"urn:ietf:params:oauth:grant-type:pre-authorized_code":{"pre-authorized_code":"p1",
            "tx_code":{"input_mode":"numeric","length":4,"description":"sent by mail"}}}}"""
        val plain = """{"credential_issuer":"https://issuer-b.example","credential_configuration_ids":["pid_sd","pid_mdoc"],
            "grants":{"urn:ietf:params:oauth:grant-type:pre-authorized_code":{"pre-authorized_code":"p2"}}}"""
        // perType is the count passed to finalizeIssuance; the code 1234 has the length 4 that the
        // first offer declares.
        for ((offer, perType, txCode) in listOf(Triple(withTxCode, 2u, "1234"), Triple(plain, 1u, null))) {
            val clientId = "client-$perType"
            val issuance = issuance(clientId)
            val ids = json(offer)["credential_configuration_ids"]!!.jsonArray.map { it.jsonPrimitive.content }
            val step = issuance.initializeIssuance(offerUrl(offer), null, false, null, null, null, null, null)
            if (txCode != null) {
                // The tx_code object of the offer is reflected both in the auth type and in the
                // step returned by initializeIssuance.
                assertEquals(CredentialOfferAuthType.TransactionCode(true, 4uL, "sent by mail"), issuance.getCredentialOfferAuthType(offerUrl(offer)))
                assertEquals(AuthorizationStep.EnterTransactionCode(true, 4uL, "sent by mail"), step)
                // the code the offer asks for is missing
                val e = assertThrows(ApiException::class.java) {
                    // Finalizing without the required code fails with InvalidTransactionCode, and
                    // the same issuance is still finalized with the code afterwards.
                    runBlocking { issuance.finalizeIssuance(null, null, perType, Factory(), null, null, true, false) }
                }
                assertTrue((e as ApiException.Credential).v1 is CredentialException.InvalidTransactionCode)
            } else {
                assertEquals(CredentialOfferAuthType.PreAuthorized, issuance.getCredentialOfferAuthTypeWithCredentialOfferJson(offer))
                assertEquals(AuthorizationStep.None, step)
            }
            assertEquals(json(offer)["credential_issuer"]!!.jsonPrimitive.content, issuance.getIssuerUrl())
            val metadata = issuance.getOidcMetadata()
            assertEquals(clientId, json(metadata.oidcSettings)["client_id"]!!.jsonPrimitive.content)
            // The metadata carries the offer's ids as a JSON array string.
            assertEquals(ids, Json.parseToJsonElement(metadata.credentialConfigurationIds).jsonArray.map { it.jsonPrimitive.content })

            val dpopKey = SoftwareKeyPair().asNativeSigner()
            // updateDpop sets the DPoP key; the issued tokens later report this key's reference.
            issuance.updateDpop(DpopAuth(dpopKey, "nonce-$perType"))
            val factory = Factory()
            val issued = issuance.finalizeIssuance(null, txCode, perType, factory, listOf("ES256"), null, true, false)

            val credentials = issued.credentials()
            // One credential per configuration id per requested count: 1 id times 2 gives 2, and 2
            // ids times 1 gives 2.
            assertEquals(ids.size * perType.toInt(), credentials.size)
            assertEquals(credentials.size, factory.made.size)
            assertTrue(factory.made.all { it.first == KeyType.SOFTWARE })
            // Pairs the i-th credential with the i-th signer made, so credentials come back in the
            // order their keys were requested.
            credentials.zip(factory.made).forEach { (c, made) -> assertEquals(json(made.second.publicKeyJwk()), boundKey(c)) }
            assertEquals(factory.made.map { it.second.publicKey().toList() }, issued.subjects().map { it.publicKey().toList() })
            assertEquals(dpopKey.keyReference().toList(), issued.tokens().dpopKeyReference.toList())
            // The access token is a JWT whose iss equals the issuer URL from the offer.
            assertEquals(issuance.getIssuerUrl(), jwtPayload(issued.tokens().accessToken!!)["iss"]!!.jsonPrimitive.content)
            assertTrue(issued.deferred().isEmpty() && issued.transactionIds().isEmpty())
        }
    }

    @Test
    fun authorizationCodeFlowWithMetadataDeferredBatchAndRefresh() = runBlocking<Unit> {
        val issuerMetadata = """{"credential_issuer":"https://uni.example","credential_configurations_supported":{
            "diploma":{"format":"jwt_vc_json","deferred":true},"transcript":{"format":"dc+sd-jwt","vct":"urn:transcript"}}}"""
        // Builds the issuance from saved metadata; the last argument is the JSON array of
        // configuration ids.
        val metadata = OidcMetadata("""{"client_id":"uni-wallet","redirect_url":"https://wallet.example/cb"}""", issuerMetadata,
            """{"authorization_endpoint":"https://login.uni.example/authorize"}""", """["diploma","transcript"]""")
        assertEquals("https://uni.example", getIssuer(metadata))
        val issuance = Oid4VciIssuance.fromMetadata(metadata, WalletBackend("https://backend.example"), SoftwareKeyPair().asNativeSigner())
        // the constructor's own call raises the core's ApiException for settings that are no JSON object, not a null handle
        assertThrows(ApiException::class.java) {
            // Invoking the call object directly with ApiExceptionErrorHandler and a fresh status
            // struct lifts the core's typed error.
            Oid4VciIssuanceFromMetadataCall(ApiExceptionErrorHandler, metadata.copy(oidcSettings = "[]"), WalletBackend("https://backend.example"),
                SoftwareKeyPair().asNativeSigner())(UniffiRustCallStatusStruct.ByReference())
        }
        assertEquals(metadata, issuance.getOidcMetadata())
        assertEquals("https://uni.example", issuance.getIssuerUrl())
        val offer = """{"credential_issuer":"https://uni.example","credential_configuration_ids":["diploma","transcript"],
            "grants":{"authorization_code":{"issuer_state":"st-42"}}}"""
        assertEquals(CredentialOfferAuthType.Authorization, issuance.getCredentialOfferAuthTypeWithCredentialOfferJson(offer))

        // The authorization_code grant yields a browser URL on the authorization_endpoint of the
        // metadata, carrying the client id and issuer_state.
        val browse = issuance.initializeIssuanceWithCredentialOfferJson(offer, listOf("S256"), false, null, null, null, null, null) as AuthorizationStep.BrowseUrl
        assertTrue(browse.url, browse.url.startsWith("https://login.uni.example/authorize?") && "client_id=uni-wallet" in browse.url && "issuer_state=st-42" in browse.url)
        val session = browse.authSession!!
        // A challenge URL without a presentation leads to WithPresentation; sending presentation-1
        // finishes with a result that differs from the one for presentation-2.
        val presentation = issuance.continueAuthorization(session, "diploma transcript", "https://login.uni.example/challenge", null)
        assertTrue(presentation is AuthorizationStep.WithPresentation)
        val finished = issuance.continueAuthorization(session, "diploma transcript", null, "presentation-1") as AuthorizationStep.Finished
        assertNotEquals(finished, issuance.continueAuthorization(session, "diploma transcript", null, "presentation-2"))

        // The redirect must carry the code and the session as state; a different state is refused.
        val tokens = issuance.tokenRequestWithDpop("https://wallet.example/cb?code=${finished.code}&state=$session", null)
        assertThrows(ApiException::class.java) { runBlocking { issuance.tokenRequestWithDpop("https://wallet.example/cb?code=c&state=other", null) } }

        // diploma is marked deferred in the metadata, so it comes back as a deferred entry with a
        // transaction id, and only the transcript is issued at once.
        val issued = issuance.finalizeIssuance(finished.code, null, 1u, Factory(), null, null, false, false)
        assertEquals(listOf("diploma"), issued.deferred().map { it.credentialConfigurationId })
        assertEquals(issued.deferred().map { it.transactionCode }, issued.transactionIds())
        val transcript = issued.credentials().single().credential as CredentialFormat.SdJwt
        assertEquals("urn:transcript", json(SdJwt(transcript.v1).getJson())["vct"]!!.jsonPrimitive.content)
        // Polling yields the diploma bound to the first subject's key; polling the same id a
        // second time throws.
        val polled = issuance.pollDeferredCredentials(issued.tokens(), issued.transactionIds().single())
        assertEquals(boundKey(polled.credentials().single()), json(issued.subjects()[0].publicKeyJwk()))
        assertThrows(ApiException::class.java) { runBlocking { issuance.pollDeferredCredentials(issued.tokens(), issued.transactionIds().single()) } }

        // one credential per subject, the proofs signed by the Kotlin BatchSigner in one call
        val subjects = List(3) { SecureSubject.withSigner(SoftwareKeyPair().asNativeSigner()) }
        // Counts signed messages, so 3 means batchSign received the proofs of all three subjects.
        var batchCalls = 0
        val batch = object : BatchSigner {
            override fun batchSign(msg: List<String>) = msg.map { batchCalls++; it.toByteArray() }
            // Returns the input unchanged; the proofs are not checked here.
            override fun batchSignBytes(msg: List<ByteArray>) = msg
        }
        assertEquals(3, issuance.getBatchCredentialsWithDpop(tokens, CredentialType.SD_JWT, subjects, batch, false).credentials().size)
        assertEquals(3, batchCalls)
        assertEquals(1, issuance.getCredentialWithDpop(tokens, CredentialType.SD_JWT, subjects.take(1), false).credentials().size)
        assertEquals(2, issuance.supplementIssuance(tokens, 1u, null, Factory(), false).subjects().size)

        // Refresh gives a different access token whose payload records the refresh_token grant;
        // without a refresh token it throws.
        val refreshed = issuance.refreshToken(tokens, null, null, null, null)
        assertNotEquals(tokens.accessToken, refreshed.accessToken)
        assertEquals("refresh_token", jwtPayload(refreshed.accessToken!!)["grant_type"]!!.jsonPrimitive.content)
        assertThrows(ApiException::class.java) { runBlocking { issuance.refreshToken(tokens.copy(refreshToken = null), null, null, null, null) } }
        // with the wallet attestation of a registered FROST HSM or HSM
        val frost = FrostSigner(2u, 3u, "holder@uni.example")
        val frostHsm = FrostHsm("https://hsm.example", "holder@uni.example", object : EnterPassphrase {
            override fun passphrase() = frost.getPassphraseSplit().passPhrase!!
        }, frost)
        val pin = object : EnterPin { override fun pin() = "1234".toByteArray() }
        val keyMaterial = object : AesKeyMaterial {
            override fun getKey() = ByteArray(32) { 1 }
            override fun getNonce() = ByteArray(12)
        }
        val hsm = Hsm(pin, SoftwareKeyPair().asNativeSigner(), keyMaterial, "https://hsm.example")
        // An HSM that has not registered yet cannot give an attestation, which surfaces as
        // RegisterException.
        val unregistered = assertThrows(ApiException::class.java) {
            runBlocking { issuance.refreshToken(tokens, null, null, null, HsmSupportObject.withHsm(hsm)) }
        }
        assertTrue((unregistered as ApiException.Hsm).v1 is HsmException.RegisterException)
        val attestations = listOf(frostHsm.register()!!.walletAttestation, hsm.register().walletAttestation)
        val claims = listOf(HsmSupportObject.withFrost(frostHsm), HsmSupportObject.withHsm(hsm)).map {
            // After registering, each HSM's attestation lands in the client_attestation claim of
            // the refreshed token, so the two claims differ as the attestations do.
            jwtPayload(issuance.refreshToken(tokens, null, null, listOf("ES256"), it).accessToken!!)["client_attestation"]!!
        }
        assertNotEquals(attestations[0], attestations[1])
        assertNotEquals(claims[0], claims[1])
    }

    /** What the issuance hands out keeps its case through JSON, as a host app stores it. */
    @Test
    fun issuanceTypesKeepTheirCaseThroughJson() {
        // Encoding then decoding with the same serializer must give an equal value.
        fun <T> assertRoundTrips(serializer: KSerializer<T>, values: List<T>) =
            values.forEach { assertEquals(it, Json.decodeFromString(serializer, Json.encodeToString(serializer, it))) }
        // Each of the five format variants is wrapped in a Credential and checked.
        assertRoundTrips(Credential.serializer(), listOf(CredentialFormat.SdJwt("s"), CredentialFormat.Mdoc("m"),
            CredentialFormat.BbsTermWise("b"), CredentialFormat.W3c("w"), CredentialFormat.OpenBadge("o")).map { Credential(it) })
        assertRoundTrips(CredentialOfferAuthType.serializer(), listOf(CredentialOfferAuthType.PreAuthorized,
            CredentialOfferAuthType.Authorization, CredentialOfferAuthType.Presentation, CredentialOfferAuthType.TransactionCode(true)))
        assertRoundTrips(AuthorizationStep.serializer(), listOf(AuthorizationStep.None, AuthorizationStep.EnterTransactionCode(false),
            AuthorizationStep.BrowseUrl("https://login.example/authorize"), AuthorizationStep.WithPresentation("vp", "session", "openid"),
            AuthorizationStep.Finished("code")))
    }

    @Test
    fun agentInfoAndIssuerComeFromTheInput() = runBlocking<Unit> {
        // A bare URL gives its host as the domain.
        val fromUrl = getAgentInfoFromIssuer("https://issuer-a.example")
        assertEquals(AgentType.Issuer("https://issuer-a.example"), fromUrl.type)
        assertEquals("issuer-a.example", fromUrl.domain)
        // Issuer metadata JSON is accepted too; the name comes from display and the domain from
        // credential_issuer.
        val fromMetadata = getAgentInfoFromIssuer("""{"credential_issuer":"https://uni.example","display":[{"name":"Uni"}]}""")
        assertEquals("Uni" to "uni.example", fromMetadata.name to fromMetadata.domain)
        val offer = """{"credential_issuer":"https://issuer-b.example","credential_configuration_ids":["pid"]}"""
        assertEquals(AgentType.Issuer("https://issuer-b.example"), getAgentInfoFromScheme(offerUrl(offer)).type)
        // The ftp scheme is rejected with AgentParse.
        val e = assertThrows(ApiException::class.java) { runBlocking { getAgentInfoFromIssuer("ftp://issuer.example") } }
        assertTrue(e is ApiException.AgentParse)
    }
}
