/*
 * Tests the wallet's SQL schema under Robolectric through the generated query objects of
 * HeidiDatabase. The tests store a row in every table, check which deletions cascade and which are
 * refused, and upgrade a database made to look like version 2. Each test first starts the SDK and
 * takes the database from the wallet's Koin context. insertIdentity builds the chain of linked
 * rows the tests start from.
 */
package ch.ubique.heidi.wallet

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.wallet.credentials.activity.ActivityType
import ch.ubique.heidi.wallet.di.DATABASE_NAME
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var db: HeidiDatabase

    @Before
    fun start() {
        // The SDK has to be initialized before the Koin lookup below, which reads the database
        // from the context it sets up.
        HeidiSdk(context).initialize()
        db = HeidiWalletKoinContext.koin.get()
    }

    /** An issuer, an identity of it with one credential, and an activity of that credential. */
    private fun insertIdentity(name: String): Long {
        // Rows go in dependency order: the identity names the issuer URL, the credential is given
        // the identity's name, and the activity needs the ids of both, which are read back by
        // name.
        db.issuerQueries.insert("https://issuer.example", "{}", null, 1)
        db.identityQueries.insert(name, "{}", null, "https://issuer.example", null, 0)
        db.credentialQueries.insert("$name-cred", "{}", KeyMaterialType.SOFTWARE, CredentialType.SdJwt, "payload", "pid", null, name, 2)
        val identityId = db.identityQueries.getByName(name).executeAsOne().id
        val credentialId = db.credentialQueries.getByName("$name-cred").executeAsOne().id
        db.activityQueries.insert(ActivityType.ISSUANCE, "issued", "https://issuer.example", "swiss", null, null, null, 1, 1, 3, identityId, credentialId)
        return identityId
    }

    @Test
    fun eachTableStoresAndReadsRows() {
        val identityId = insertIdentity("alice")
        val credential = db.credentialQueries.getByIdentity(identityId).executeAsOne()
        assertEquals(CredentialType.SdJwt, credential.credential_type)
        assertEquals(KeyMaterialType.SOFTWARE, credential.key_material_type)
        val activity = db.activityQueries.getByCredentialId(credential.id).executeAsOne()
        assertEquals(ActivityType.ISSUANCE to "swiss", activity.type to activity.frameworkId)
        assertEquals("https://issuer.example", activity.base_url)
        assertEquals(identityId, db.identityQueries.getByActivityId(activity.id).executeAsOne().id)
        // Marking the only credential as used leaves no unused one, so the list must come back
        // empty.
        db.credentialQueries.useCredential(credential.id)
        assertTrue(db.credentialQueries.getAllUnused().executeAsList().isEmpty())

        // The deferred credential is linked by the identity's name, yet the row reads back with
        // that identity's id.
        db.deferredCredentialQueries.insert("tx-1", "{}", "pid", "alice")
        assertEquals(identityId, db.deferredCredentialQueries.getForTransactionId("tx-1").executeAsOne().fk_identity_id)
        db.ocaBundleQueries.insert("https://oca.example", "{\"a\":1}", 4)
        assertEquals("{\"a\":1}", db.ocaBundleQueries.getByUrl("https://oca.example").executeAsOne().content)
        db.signedDocumentQueries.insert("contract.pdf", byteArrayOf(1, 2, 3), "tx-2", 5)
        // ByteArray equality is by reference, so the stored bytes are compared as a list.
        assertEquals(listOf<Byte>(1, 2, 3), db.signedDocumentQueries.getAll().executeAsOne().file_data.toList())
        db.keyValueQueries.setValueForKey("MAX_CREDENTIALS", "7", 6)
        assertEquals("7", db.keyValueQueries.getByKey("MAX_CREDENTIALS").executeAsOne().value_)
    }

    @Test
    fun removingAnIdentityRemovesItsCredentialsAndActivitiesButAnIssuerInUseStays() {
        val identityId = insertIdentity("bob")
        // Clearing issuers fails while an identity still refers to one. After the identity is
        // removed, its credentials and activity are gone too, and the same call succeeds.
        assertThrows(SQLiteConstraintException::class.java) { db.issuerQueries.clear() }
        db.identityQueries.removeById(identityId)
        assertTrue(db.credentialQueries.getAll().executeAsList().isEmpty())
        assertTrue(db.activityQueries.getAll().executeAsList().isEmpty())
        db.issuerQueries.clear()
    }

    @Test
    fun aVersionTwoDatabaseIsMigratedToFive() {
        insertIdentity("carol")
        // The raw connection drops the two tables and the frameworkId column and sets the schema
        // version to 2; use closes it before the SDK opens the file again.
        SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE deferredCredentialEntity")
            it.execSQL("DROP TABLE signedDocumentEntity")
            it.execSQL("ALTER TABLE activityEntity DROP COLUMN frameworkId")
            it.version = 2
        }
        // Starting again opens the file at version 2, and db is fetched anew from the fresh
        // context.
        HeidiSdk(context).initialize()
        db = HeidiWalletKoinContext.koin.get()
        // The row added before the downgrade survives with a null frameworkId, and the dropped
        // tables exist again and accept rows that refer to carol.
        assertNull(db.activityQueries.getAll().executeAsOne().frameworkId)
        db.deferredCredentialQueries.insert("tx-3", "{}", "pid", "carol")
        db.signedDocumentQueries.insert("a.pdf", byteArrayOf(9), "tx-4", 1)
        assertEquals(1, db.deferredCredentialQueries.getAll().executeAsList().size)
        assertEquals(1, db.signedDocumentQueries.getAll().executeAsList().size)
    }
}
