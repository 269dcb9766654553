package ch.ubique.heidi.wallet.process

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.proximity.wallet.ProximityWallet
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.HeidiSdk
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import ch.ubique.heidi.wallet.process.legacy.presentation.LegacyPresentationController
import ch.ubique.heidi.wallet.process.legacy.presentation.PresentationWorkflow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.heidi_wallet_rust.NativeSigner
import uniffi.heidi_wallet_rust.SoftwareKeyPair
import java.io.IOException
import java.util.Base64

/** Proximity presentation through the SDK's controller, with the proximity stand-in playing the verifier. */
@RunWith(RobolectricTestRunner::class)
class ProximityPresentationTest {

    private val qrCode = "openid4vp://connect?name=Bakery&key=A1B2&uuid=4c2a3f8e-0000-4000-8000-000000000001"
    private val idCardPayload = sdJwt("""{"vct":"urn:test:id-card","given_name":"Ada"}""")
    private lateinit var holderKey: NativeSigner
    private lateinit var controller: LegacyPresentationController

    @Before
    fun start() {
        HeidiSdk(ApplicationProvider.getApplicationContext<Context>()).initialize()
        val db = HeidiWalletKoinContext.koin.get<HeidiDatabase>()
        holderKey = SoftwareKeyPair().asNativeSigner()
        db.issuerQueries.insert("https://issuer.example", "{}", null, 1)
        addCredential(db, "id-card", idCardPayload, holderKey)
        addCredential(db, "library-card", sdJwt("""{"vct":"urn:test:library","member":"42"}"""), SoftwareKeyPair().asNativeSigner())
        controller = HeidiWalletKoinContext.koin.get()
    }

    @Test
    fun presentsTheSelectedCredentialSignedWithItsKey() = runBlocking {
        controller.startProximityPresentation(qrCode)
        await<PresentationWorkflow.Loading>()
        val verifier = wallet().verifier
        verifier.connect()
        verifier.requestDocuments(requestJwt(nonce = "n-0S6"))

        val selection = await<PresentationWorkflow.CredentialSelection>()
        assertEquals("Bakery", selection.trustData.verifierName)
        val offered = selection.presentationUiModel.credentialUseCases.single().credentials
        val choice = offered.getValue("id-card-request").single()
        assertEquals(setOf("id-card-request"), offered.keys)
        assertEquals("id-card", (choice.identityUiModel as IdentityUiModel.IdentityUiCredentialModel).name)
        selection.onContinue(selection.trustData, selection.process, hashMapOf("id-card-request" to choice))

        val (header, payload, signature) = withTimeout(10_000) { verifier.receiveSubmission() }.decodeToString().split(".")
        assertEquals(b64u(holderKey.signBytes("$header.$payload".encodeToByteArray())), signature)
        val claims = Json.parseToJsonElement(Base64.getUrlDecoder().decode(payload).decodeToString()).jsonObject
        assertEquals("n-0S6", claims.getValue("nonce").jsonPrimitive.content)
        assertEquals("bakery.example", claims.getValue("aud").jsonPrimitive.content)
        assertEquals(idCardPayload, claims.getValue("credential").jsonPrimitive.content)
        assertEquals("Successfully presented credential", await<PresentationWorkflow.Success>().message)
    }

    @Test
    fun disconnectResetsToIdle() = runBlocking {
        controller.startProximityPresentation(qrCode)
        await<PresentationWorkflow.Loading>()
        wallet().verifier.disconnect()
        await<PresentationWorkflow.Idle>()
        assertNull(controller.proximityWallet)
    }

    @Test
    fun verifierErrorEndsInErrorWhoseAcknowledgementResets() = runBlocking {
        controller.startProximityPresentation(qrCode)
        await<PresentationWorkflow.Loading>()
        val verifier = wallet().verifier
        verifier.connect()
        verifier.fail(IOException("connection lost"))
        val error = await<PresentationWorkflow.Error>()
        assertEquals("connection lost", error.code)
        error.onAcknowledged!!.invoke()
        await<PresentationWorkflow.Idle>()
        assertNull(controller.proximityWallet)
    }

    @Test
    fun qrCodeWithoutUuidEndsInError() = runBlocking {
        controller.startProximityPresentation("openid4vp://connect?name=Bakery&key=A1B2")
        await<PresentationWorkflow.Error>().onAcknowledged!!.invoke()
        assertNull(controller.proximityWallet)
        assertEquals(PresentationWorkflow.Idle, controller.state.value)
    }

    private suspend inline fun <reified T : PresentationWorkflow> await(): T =
        withTimeout(10_000) { controller.state.first { it is T } as T }

    private fun wallet(): ProximityWallet = checkNotNull(controller.proximityWallet)

    private fun addCredential(db: HeidiDatabase, identity: String, payload: String, key: NativeSigner) {
        val metadata = Json.encodeToString(
            CredentialMetadata.serializer(), CredentialMetadata(KeyMaterial.Local.SoftwareBacked(key.privateKey()))
        )
        db.identityQueries.insert(identity, "{}", null, "https://issuer.example", null, 0)
        db.credentialQueries.insert("$identity-sd-jwt", metadata, KeyMaterialType.SOFTWARE, CredentialType.SdJwt, payload, identity, null, identity, 1)
    }

    /** The verifier's signed request: it asks for a credential of type urn:test:id-card. */
    private fun requestJwt(nonce: String): String {
        val header = b64u("""{"alg":"ES256","typ":"oauth-authz-req+jwt"}""".encodeToByteArray())
        val payload = b64u("""{"client_id":"bakery.example","response_type":"vp_token","nonce":"$nonce",
            "client_metadata":{"client_name":"Bakery"},"presentation_definition":{"id":"age-check","input_descriptors":
            [{"id":"id-card-request","constraints":{"fields":[{"path":["$.vct"],"filter":{"type":"string","const":"urn:test:id-card"}}]}}]}}"""
            .encodeToByteArray())
        return "$header.$payload." + b64u(SoftwareKeyPair().asNativeSigner().signBytes("$header.$payload".encodeToByteArray()))
    }

    private fun sdJwt(claims: String) = b64u("""{"alg":"ES256","typ":"vc+sd-jwt"}""".encodeToByteArray()) + "." +
        b64u(claims.encodeToByteArray()) + "." + b64u("issuer-signature".encodeToByteArray()) + "~"

    private fun b64u(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
