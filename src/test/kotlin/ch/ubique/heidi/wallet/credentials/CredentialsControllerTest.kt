/*
 * Runs the CredentialsController against the SDK's database under Robolectric. Rows for issuers,
 * identities, credentials and deferred credentials go in through the generated queries, and the
 * controller's flows are read back. Before each test the SDK is initialised, its Koin context
 * provides the database and the controller, and one issuer row is inserted that the identity rows
 * point to. The identity flows emit again after the tables change. Later assertions therefore wait
 * with first { … } for the emission that reflects a change instead of taking the first one. The
 * last test calls the row-to-model mappers directly, including their null results for metadata
 * that cannot be decoded.
 */
package ch.ubique.heidi.wallet.credentials

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.trust.revocation.RevocationCheck
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.HeidiSdk
import ch.ubique.heidi.wallet.credentials.credential.CredentialsController
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel.IdentityUiCredentialModel
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel.IdentityUiDeferredModel
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import ch.ubique.heidi.wallet.extensions.toModel
import ch.ubique.heidi.wallet.extensions.toSummaryModel
import ch.ubique.heidi.wallet.keyvalue.KeyValueEntry
import ch.ubique.heidi.wallet.keyvalue.KeyValueRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CredentialsControllerTest {

    private lateinit var db: HeidiDatabase
    private lateinit var controller: CredentialsController

    @Before
    fun start() {
        HeidiSdk(ApplicationProvider.getApplicationContext<Context>()).initialize()
        db = HeidiWalletKoinContext.koin.get()
        controller = HeidiWalletKoinContext.koin.get()
        db.issuerQueries.insert(ISSUER, "{}", null, 1)
    }

    /**
     * Builds a compact SD-JWT from a base64url header and the given claims, a fixed third segment,
     * and a trailing "~" with no disclosures.
     */
    private fun sdJwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return "${encoder.encodeToString("""{"alg":"ES256"}""".toByteArray())}.${encoder.encodeToString(claims.toByteArray())}.c2ln~"
    }

    /**
     * The sixth insert argument is the doc type. Every credential inserted here has doc type
     * "pid", and the mapper test reads that position back as docType.
     */
    private fun insertCredential(identity: String, name: String, payload: String, metadata: String = HARDWARE_METADATA) =
        db.credentialQueries.insert(name, metadata, KeyMaterialType.HARDWARE, CredentialType.SdJwt, payload, "pid", null, identity, 10)

    /** alice (a PID) and bob hold issued credentials, carol only a pending one. */
    private fun insertIdentities() {
        // alice is inserted with 1 as the last identity column; bob and carol get 0.
        db.identityQueries.insert("alice", "{}", null, ISSUER, null, 1)
        insertCredential("alice", "alice-1", sdJwt("""{"iat":100,"given_name":"Alice","family_name":"Liddell","status":{"status_list":{"uri":"$STATUS","idx":3}}}"""))
        db.identityQueries.insert("bob", "{}", null, ISSUER, null, 0)
        insertCredential("bob", "bob-1", sdJwt("""{"vct":"membership","member_no":"42","status":{"status_list":{"uri":"$STATUS","idx":7}}}"""))
        // This row's metadata is not JSON. The expected list for bob holds only bob-1, so this row
        // is left out.
        insertCredential("bob", "bob-broken", "payload", metadata = "not json")
        db.identityQueries.insert("carol", "{}", null, ISSUER, null, 0)
        // The deferred row's metadata is a JSON array holding one metadata object.
        db.deferredCredentialQueries.insert("tx-carol", "[$HARDWARE_METADATA]", "diploma", "carol")
    }

    @Test
    fun identityListPutsDeferredFirstReportsRevocationAndFollowsRemoval() = runBlocking {
        insertIdentities()
        // Reports revoked only for index 7 of STATUS, which is bob's credential; alice's index 3
        // stays valid.
        controller.revocationCheck = RevocationCheck { url, index -> url == STATUS && index == 7 }

        val list = withTimeout(TIMEOUT) { controller.identities.first() }
        // The pending identity comes first.
        assertEquals(listOf("carol", "alice", "bob"), list.map { (it as? IdentityUiDeferredModel)?.name ?: (it as IdentityUiCredentialModel).name })
        assertEquals(IdentityUiDeferredModel("carol", "Credential pending", listOf("diploma")), list[0])

        val alice = list[1] as IdentityUiCredentialModel
        // Both credentials carry doc type "pid", yet only alice gets a readable title; bob's title
        // stays the raw doc type.
        assertEquals("Personal ID" to false, alice.title to alice.isRevoked)
        // Attributes come sorted by key, so family_name precedes given_name although the claims
        // list given_name first. iat and status are not shown as attributes.
        assertEquals(listOf("family_name" to "Liddell", "given_name" to "Alice"), alice.attributes.map { it.translationKey to it.value })
        assertEquals("Family name", alice.attributes[0].label)
        // iat is in seconds, so 100 becomes 100 000 milliseconds.
        assertEquals(100_000L, alice.credentials.single().issuedAt)
        // The hardware public key bytes [4,5,6] in Base64 give "BAUG".
        assertEquals("BAUG", alice.credentials.single().publicKey)

        val bob = list[2] as IdentityUiCredentialModel
        assertEquals("pid" to true, bob.title to bob.isRevoked)
        // vct and status are not attributes, so only member_no remains.
        assertEquals(listOf("member_no" to "42"), bob.attributes.map { it.translationKey to it.value })
        assertEquals(listOf("bob-1"), bob.credentials.map { it.uuid })

        db.identityQueries.removeByName("alice")
        // Waits for the emission without alice; carol and bob must come back unchanged.
        val afterRemoval = withTimeout(TIMEOUT) { controller.identities.first { it.size == 2 } }
        assertEquals(listOf(list[0], bob), afterRemoval)
    }

    @Test
    fun identityShowsTheCredentialsItHoldsAfterEachChange() = runBlocking {
        db.identityQueries.insert("library", "{}", null, ISSUER, null, 0)
        insertCredential("library", "library-1", sdJwt("""{"card":"1"}"""))
        db.identityQueries.insert("diving", "{}", null, ISSUER, null, 0)
        insertCredential("diving", "diving-1", sdJwt("""{"level":"2"}"""))
        // Reduces each emission to identity name → (uuid, isUsed) pairs and waits for the first
        // one that meets the condition. An emission may still show the state before the change.
        suspend fun shownOnce(change: (Map<String, List<Pair<String, Boolean>>>) -> Boolean) = withTimeout(TIMEOUT) {
            controller.identities.map { list ->
                list.filterIsInstance<IdentityUiCredentialModel>().associate { it.name to it.credentials.map { c -> c.uuid to c.isUsed } }
            }.first(change)
        }
        assertEquals(mapOf("library" to listOf("library-1" to false), "diving" to listOf("diving-1" to false)), shownOnce { it.size == 2 })

        insertCredential("library", "library-2", sdJwt("""{"card":"2"}"""))
        assertEquals(listOf("library-1" to false, "library-2" to false), shownOnce { it["library"]!!.size == 2 }["library"])
        // Marking library-1 as used must show up in the live list.
        db.credentialQueries.useCredential(db.credentialQueries.getByName("library-1").executeAsOne().id)
        assertEquals(listOf("library-1" to true, "library-2" to false), shownOnce { it["library"]!![0].second }["library"])
        // The diving identity row stays, but with no credentials left it is no longer listed.
        db.credentialQueries.removeByName("diving-1")
        assertEquals(setOf("library"), shownOnce { "diving" !in it }.keys)
    }

    @Test
    fun identityIsFoundByName() = runBlocking {
        insertIdentities()
        val bob = withTimeout(TIMEOUT) { controller.getIdentityByName("bob").first() }
        assertEquals("bob", (bob as IdentityUiCredentialModel).name)
        // An unknown name gives null instead of failing.
        assertNull(withTimeout(TIMEOUT) { controller.getIdentityByName("nobody").first() })
    }

    @Test
    fun credentialsLimitIsReadFromTheSettings() = runBlocking {
        val settings = HeidiWalletKoinContext.koin.get<KeyValueRepository>()
        settings.set(KeyValueEntry.MAX_CREDENTIALS, "5")
        assertEquals(5, withTimeout(TIMEOUT) { controller.credentialsLimit.first() })
        // A value that is not a number gives null.
        settings.set(KeyValueEntry.MAX_CREDENTIALS, "abc")
        assertNull(withTimeout(TIMEOUT) { controller.credentialsLimit.first() })
    }

    @Test
    fun storedRowsMapToModelsAndUndecodableMetadataToNull() {
        insertIdentities()
        db.ocaBundleQueries.insert("https://oca.example", "{}", 5)
        // A second credential for alice that names an OCA bundle URL; the bundle row is inserted
        // just above.
        db.credentialQueries.insert("alice-2", HARDWARE_METADATA, KeyMaterialType.HARDWARE, CredentialType.Mdoc, "mdoc", "mdl", "https://oca.example", "alice", 11)

        val credential = db.credentialQueries.getByName("alice-2").executeAsOne()
        // toModel resolves the OCA URL through the lambda.
        val model = credential.toModel { url -> db.ocaBundleQueries.getByUrl(url).executeAsOne().toModel() }!!
        assertEquals(listOf("alice-2", "mdoc", "mdl", "https://oca.example"), listOf(model.name, model.payload, model.docType, model.ocaBundle?.url))
        // A freshly inserted credential is not marked used.
        assertEquals(CredentialType.Mdoc to false, model.credentialType to model.used)
        assertArrayEquals(byteArrayOf(4, 5, 6), (model.metadata.keyMaterial as KeyMaterial.Local.HardwareBacked).publicKey)
        // With includePayload false, the summary leaves the payload out.
        assertNull(credential.toSummaryModel(includePayload = false) { null }!!.payload)

        val broken = db.credentialQueries.getByName("bob-broken").executeAsOne()
        // Undecodable metadata makes both mappers return null.
        assertNull(broken.toModel { null })
        assertNull(broken.toSummaryModel(includePayload = true) { null })

        val deferred = db.deferredCredentialQueries.getForTransactionId("tx-carol").executeAsOne()
        // A deferred credential maps with its transaction id as both name and payload.
        assertEquals(listOf("tx-carol", "tx-carol", "diploma"), deferred.toModel()!!.let { listOf(it.name, it.payload, it.docType) })
        // Metadata that is an object rather than an array gives null, and so does an empty array.
        assertNull(deferred.copy(metadata = "{}").toModel())
        assertNull(deferred.copy(metadata = "[]").toModel())
        assertEquals(ISSUER, db.issuerQueries.getByUrl(ISSUER).executeAsOne().toModel().url)
    }

    private companion object {
        const val ISSUER = "https://issuer.example"
        const val STATUS = "https://status.example/lists/1"
        const val HARDWARE_METADATA = """{"keyMaterial":{"type":"hardware","deviceKeyReference":[1,2],"publicKey":[4,5,6]}}"""
        /**
         * Milliseconds allowed for each flow to emit the awaited value.
         */
        const val TIMEOUT = 10_000L
    }
}
