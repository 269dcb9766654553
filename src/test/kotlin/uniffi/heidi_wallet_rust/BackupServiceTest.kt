/*
 * Drives one Backuper per e-mail through the whole backup lifecycle and checks the HTTP status
 * carried by each refusal. The status helper turns a failing suspend call into that number, so the
 * test can expect 401 before verification, 400 for a wrong code and 404 after deletion. The calls
 * must come in this order: verifyUserStart comes before verifyUserFinalize, and createBackup
 * succeeds only after the right code was finalized.
 */
package uniffi.heidi_wallet_rust

import java.util.zip.CRC32
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The backup service (Backuper) of the native stand-in: token, e-mail verification, store, get and delete. */
class BackupServiceTest {

    /** The stand-in's verification code: CRC-32 of the e-mail in lower case, modulo 10^6, six digits. */
    private fun code(email: String) = "%06d".format(CRC32().apply { update(email.lowercase().toByteArray()) }.value % 1_000_000)

    /**
     * Fails the test unless the block throws; if the error is not an ApiException.Backend wrapping
     * a BackupApiException, the casts throw ClassCastException.
     */
    private fun status(block: suspend () -> Unit): Int {
        val e = assertThrows(ApiException::class.java) { runBlocking { block() } }
        return ((e as ApiException.Backend).v1 as BackendException.BackupApiException).v1.status.toInt()
    }

    @Test
    fun verifiedUserStoresGetsAndDeletesABackup() = runBlocking<Unit> {
        val settings = OidcSettings("https://wallet.example/cb", "wallet", null)
        for (email in listOf("Alice@Example.com", "bob@example.org")) {
            val base = "https://backup.example"
            val backuper = Backuper(settings, base, email)
            assertTrue(backuper.getToken().isNotEmpty())
            assertEquals(401, status { backuper.createBackup("too early") })
            backuper.verifyUserStart()
            // Adds one and wraps at 10^6, so the wrong code always differs from the right one and
            // still has six digits, e.g. 999999 becomes 000000.
            val wrong = ((code(email).toInt() + 1) % 1_000_000).toString().padStart(6, '0')
            assertEquals(400, status { backuper.verifyUserFinalize(wrong) })
            backuper.verifyUserFinalize(code(email))
            backuper.createBackup("blob of $email")
            assertEquals("blob of $email", backuper.getBackup())

            // A second client built from an arbitrary token string for the same e-mail reads and
            // deletes the same backup, and the first client then gets 404.
            val later = Backuper.withToken("token-$email", settings, base, email)
            assertEquals("token-$email", later.getToken())
            assertEquals("blob of $email", later.getBackup())
            later.deleteBackup()
            assertEquals(404, status { backuper.getBackup() })
        }
    }
}
