/*
 * Drives proximity presentation end to end through LegacyPresentationController under Robolectric,
 * with the ProximityWallet's verifier object playing the other side. Each presentation starts from
 * a QR code and waits for Loading. The verifier then connects and sends a signed request, and the
 * test picks one identity's option from the CredentialSelection state and continues. The
 * submission the verifier receives is split as a compact JWT, and its signature is checked against
 * the key bound to that credential: software, device hardware or a Frost group. Other tests check
 * that disconnects, verifier errors and a QR code without a uuid end in Idle with the wallet
 * cleared. Progress is read from the controller's state flow, so each step waits for the expected
 * state with a timeout.
 */
package ch.ubique.heidi.wallet.process

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.proximity.wallet.ProximityWallet
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.HeidiSdk
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import ch.ubique.heidi.wallet.keyvalue.KeyValueEntry
import ch.ubique.heidi.wallet.process.legacy.presentation.LegacyPresentationController
import ch.ubique.heidi.wallet.process.legacy.presentation.PresentationError
import ch.ubique.heidi.wallet.process.legacy.presentation.PresentationWorkflow
import device.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.heidi_wallet_rust.FrostSigner
import uniffi.heidi_wallet_rust.NativeSigner
import uniffi.heidi_wallet_rust.SoftwareKeyPair
import uniffi.heidi_wallet_rust.serializeFrostBackup
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.Security
import java.security.Signature
import java.util.Base64

/** Proximity presentation through the SDK's controller, with the proximity stand-in playing the verifier. */
@RunWith(RobolectricTestRunner::class)
class ProximityPresentationTest {

    /**
     * name becomes the verifier name in the trust data. The uuid parameter is required, as
     * qrCodeWithoutUuidEndsInError shows.
     */
    private val qrCode = "openid4vp://connect?name=Bakery&key=A1B2&uuid=4c2a3f8e-0000-4000-8000-000000000001"
    /**
     * Carries the vct the verifier's request asks for. The hardware and Frost tests reuse this
     * payload so that their credentials match too.
     */
    private val idCardPayload = sdJwt("""{"vct":"urn:test:id-card","given_name":"Ada"}""")
    private lateinit var holderKey: NativeSigner
    private lateinit var db: HeidiDatabase
    private lateinit var controller: LegacyPresentationController

    @Before
    fun start() {
        // The hardware-key test generates its key through the "AndroidKeyStore" provider; this
        // provider is registered before the SDK starts.
        Security.addProvider(AndroidKeyStoreStandIn())
        HeidiSdk(ApplicationProvider.getApplicationContext<Context>()).initialize()
        db = HeidiWalletKoinContext.koin.get<HeidiDatabase>()
        holderKey = SoftwareKeyPair().asNativeSigner()
        db.issuerQueries.insert("https://issuer.example", "{}", null, 1)
        addCredential("id-card", idCardPayload, KeyMaterial.Local.SoftwareBacked(holderKey.privateKey()))
        // Its vct differs from the one the request asks for.
        addCredential("library-card", sdJwt("""{"vct":"urn:test:library","member":"42"}"""), KeyMaterial.Local.SoftwareBacked(SoftwareKeyPair().asNativeSigner().privateKey()))
        controller = HeidiWalletKoinContext.koin.get()
    }

    @Test
    fun presentsTheSelectedCredentialSignedWithItsKey() = runBlocking {
        val (selection, choice) = selectionOf("id-card")
        assertEquals("Bakery", selection.trustData.verifierName)
        // Only the request's input descriptor id appears as a key.
        assertEquals(setOf("id-card-request"), selection.presentationUiModel.credentialUseCases.single().credentials.keys)
        selection.onContinue(selection.trustData, selection.process, hashMapOf("id-card-request" to choice))

        val (header, payload, signature) = submission()
        // The expected signature is recomputed with the holder key over header.payload, so
        // equality requires the software signature to come out the same each time.
        assertEquals(b64u(holderKey.signBytes("$header.$payload".encodeToByteArray())), signature)
        val claims = Json.parseToJsonElement(Base64.getUrlDecoder().decode(payload).decodeToString()).jsonObject
        // nonce comes from the request and aud from its client_id, and credential carries the
        // stored SD-JWT unchanged.
        assertEquals("n-0S6", claims.getValue("nonce").jsonPrimitive.content)
        assertEquals("bakery.example", claims.getValue("aud").jsonPrimitive.content)
        assertEquals(idCardPayload, claims.getValue("credential").jsonPrimitive.content)
        assertEquals("Successfully presented credential", await<PresentationWorkflow.Success>().message)
    }

    @Test
    fun presentsACredentialBoundToAHardwareKeyOfTheDevice() = runBlocking<Unit> {
        // The key is generated under the alias "passport-key", which the credential's key material
        // references as bytes.
        val deviceKey = KeyPairGenerator.getInstance("EC", "AndroidKeyStore").apply {
            initialize(KeyGenParameterSpec.Builder("passport-key", KeyProperties.PURPOSE_SIGN).setDigests(KeyProperties.DIGEST_SHA256).build())
        }.generateKeyPair()
        addCredential("passport", idCardPayload, KeyMaterial.Local.HardwareBacked("passport-key".encodeToByteArray(), deviceKey.public.encoded))
        val (selection, choice) = selectionOf("passport")
        // Hardware-backed key material gives HardwareMedium.
        assertEquals(KeyAssurance.HardwareMedium, choice.keyAssurance)
        selection.onContinue(selection.trustData, selection.process, hashMapOf("id-card-request" to choice))

        val (header, payload, signature) = submission()
        // The P1363 format is the raw r||s signature form that JWS uses, not DER.
        fun verifiesWith(key: PublicKey) = Signature.getInstance("SHA256withECDSAinP1363Format").run {
            initVerify(key)
            update("$header.$payload".encodeToByteArray())
            verify(Base64.getUrlDecoder().decode(signature))
        }
        assertTrue(verifiesWith(deviceKey.public))
        // A fresh, unrelated key must fail, so the check above cannot pass for just any key.
        assertFalse(verifiesWith(KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public))
        await<PresentationWorkflow.Success>()
    }

    @Test
    fun presentsACredentialOfAFrostKeyWithItsPassphraseOnly() = runBlocking<Unit> {
        val email = "ada@example.com"
        val group = FrostSigner(2u, 3u, email)
        // The backup email stored under BACKUP_EMAIL_USED is the one the group was created with.
        db.keyValueQueries.setValueForKey(KeyValueEntry.BACKUP_EMAIL_USED.getValue(), email, 1)
        addCredential("emergency", idCardPayload, KeyMaterial.Frost)
        // Attaches the serialized Frost backup payload to the emergency identity.
        db.identityQueries.setBackup(serializeFrostBackup(group.getBackupPayload()), null, "emergency")
        suspend fun presentWith(passphrase: String) {
            val (selection, choice) = selectionOf("emergency")
            // Continuing through the PIN-or-passphrase path leads to the PinOrPassphrase state,
            // where the secret is entered.
            selection.onContinueWithPinOrPassphrase(selection.trustData, selection.process, mapOf("id-card-request" to choice).entries.toList(), emptyList())
            await<PresentationWorkflow.PinOrPassphrase>().onSecret(passphrase)
        }

        // A wrong passphrase ends in an Error with the WRONG_PASSPHRASE_ENTERED code.
        // Acknowledging it returns to Idle, so a new presentation can start.
        presentWith("not the passphrase")
        val error = await<PresentationWorkflow.Error>()
        assertEquals(PresentationError.WRONG_PASSPHRASE_ENTERED.name, error.code)
        error.onAcknowledged!!.invoke()
        await<PresentationWorkflow.Idle>()

        // The passphrase from the group's own split must succeed, and the signature is then
        // checked by that same group.
        presentWith(group.getPassphraseSplit().passPhrase!!)
        val (header, payload, signature) = submission()
        group.verify("$header.$payload".encodeToByteArray(), Base64.getUrlDecoder().decode(signature))
        await<PresentationWorkflow.Success>()
    }

    @Test
    fun disconnectResetsToIdle() = runBlocking {
        controller.startProximityPresentation(qrCode)
        await<PresentationWorkflow.Loading>()
        // Disconnecting before any request returns the workflow to Idle and drops the wallet.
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
        // The exception message becomes the error code.
        assertEquals("connection lost", error.code)
        error.onAcknowledged!!.invoke()
        await<PresentationWorkflow.Idle>()
        assertNull(controller.proximityWallet)
    }

    @Test
    fun qrCodeWithoutUuidEndsInError() = runBlocking {
        controller.startProximityPresentation("openid4vp://connect?name=Bakery&key=A1B2")
        // Acknowledging the error leaves the state at Idle with no wallet.
        await<PresentationWorkflow.Error>().onAcknowledged!!.invoke()
        assertNull(controller.proximityWallet)
        assertEquals(PresentationWorkflow.Idle, controller.state.value)
    }

    /**
     * Waits for the first state of type T; T is reified so the type check can run at run time.
     */
    private suspend inline fun <reified T : PresentationWorkflow> await(): T =
        withTimeout(10_000) { controller.state.first { it is T } as T }

    /**
     * Fails when no proximity presentation is running.
     */
    private fun wallet(): ProximityWallet = checkNotNull(controller.proximityWallet)

    /** Starts from the QR code, lets the verifier send its request and gives the selection with the credential of [identity]. */
    private suspend fun selectionOf(identity: String): Pair<PresentationWorkflow.CredentialSelection, CredentialSelectionUiModel> {
        controller.startProximityPresentation(qrCode)
        await<PresentationWorkflow.Loading>()
        // The verifier connects before it sends the request.
        wallet().verifier.connect()
        wallet().verifier.requestDocuments(requestJwt(nonce = "n-0S6"))
        val selection = await<PresentationWorkflow.CredentialSelection>()
        // Picks the option for "id-card-request" whose identity has the given name; single() fails
        // if there is none or more than one.
        val choice = selection.presentationUiModel.credentialUseCases.single().credentials.getValue("id-card-request")
            .single { (it.identityUiModel as IdentityUiModel.IdentityUiCredentialModel).name == identity }
        return selection to choice
    }

    /**
     * Waits for the bytes the verifier received and splits the compact JWT into header, payload
     * and signature.
     */
    private suspend fun submission(): List<String> = withTimeout(10_000) { wallet().verifier.receiveSubmission() }.decodeToString().split(".")

    /**
     * Each identity gets one credential named after it, with the identity name also used as its
     * doc type.
     */
    private fun addCredential(identity: String, payload: String, keyMaterial: KeyMaterial) {
        val metadata = Json.encodeToString(CredentialMetadata.serializer(), CredentialMetadata(keyMaterial))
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
        // Signed with a key made fresh for each request, which no other part of the test holds.
        return "$header.$payload." + b64u(SoftwareKeyPair().asNativeSigner().signBytes("$header.$payload".encodeToByteArray()))
    }

    /**
     * The third segment is fixed text, not a signature over the first two; the trailing "~" means
     * there are no disclosures.
     */
    private fun sdJwt(claims: String) = b64u("""{"alg":"ES256","typ":"vc+sd-jwt"}""".encodeToByteArray()) + "." +
        b64u(claims.encodeToByteArray()) + "." + b64u("issuer-signature".encodeToByteArray()) + "~"

    /**
     * Base64url without padding, as the compact JWT parts use.
     */
    private fun b64u(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
