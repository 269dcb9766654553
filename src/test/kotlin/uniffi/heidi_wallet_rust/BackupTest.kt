/*
 * Checks the threshold split of a byte file into backup shares and the text form of FrostBackup
 * records. For createBackup with n shares, reconstruct must succeed from any n/2+1 of them in any
 * order. It must throw BackupException for too few, duplicated, foreign or no shares, and also
 * when zero shares are requested. Two different FROST backups are serialized, parsed back field by
 * field, and text that is not a backup or is cut short must parse to null rather than throw.
 */
package uniffi.heidi_wallet_rust

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Splitting a file into backup shares and putting it back together; FROST backups as text. */
class BackupTest {

    @Test
    fun enoughSharesGiveTheFileBack() {
        for ((file, n) in listOf("wallet database".toByteArray() to 5, ByteArray(300) { (it * 31).toByte() } to 3)) {
            val shares = createBackup(file, n.toUShort(), null).shares
            assertEquals(n, shares.size)
            // Smallest count the test expects to be enough; integer division gives 3 of 5 and 2 of
            // 3.
            val t = n / 2 + 1
            assertArrayEquals(file, reconstruct(shares))
            assertArrayEquals(file, reconstruct(shares.takeLast(t)))
            // Reversed order shows that reconstruct does not depend on the order of the shares.
            assertArrayEquals(file, reconstruct(shares.take(t).reversed()))
        }
    }

    @Test
    fun missingOrForeignSharesAreRefused() {
        val shares = createBackup("secret".toByteArray(), 5u, null).shares
        val other = createBackup("another".toByteArray(), 5u, null).shares
        assertThrows(BackupException::class.java) { reconstruct(shares.take(2)) }
        // Three shares of which only two are distinct must count as too few, so a repeated share
        // is not counted twice.
        assertThrows(BackupException::class.java) { reconstruct(listOf(shares[0], shares[0], shares[1])) }
        // Two valid shares plus one from another file reach the count but must still be rejected.
        assertThrows(BackupException::class.java) { reconstruct(shares.take(2) + other[2]) }
        assertThrows(BackupException::class.java) { reconstruct(emptyList()) }
        assertThrows(BackupException::class.java) { createBackup("x".toByteArray(), 0u, null) }
    }

    @Test
    fun frostBackupTextRoundTrips() {
        val a = FrostBackup(
            listOf(Split(byteArrayOf(1), byteArrayOf(10, 11)), Split(byteArrayOf(2), byteArrayOf(20))),
            PassphraseBackup(byteArrayOf(5, 6, 7), byteArrayOf(3)),
            byteArrayOf(42, 43),
        )
        // b differs from a in the number of splits and in the key package, so the two texts must
        // differ.
        val b = a.copy(splits = a.splits.take(1), pubKeyPackage = byteArrayOf(99))
        val textA = serializeFrostBackup(a)!!
        val textB = serializeFrostBackup(b)!!
        assertNotEquals(textA, textB)
        for ((backup, text) in listOf(a to textA, b to textB)) {
            val back = deserializeFrostBackup(text)!!
            // Byte arrays compare by identity, so each split is compared as a pair of byte lists.
            assertEquals(backup.splits.map { it.identifier.toList() to it.`package`.toList() },
                back.splits.map { it.identifier.toList() to it.`package`.toList() })
            assertArrayEquals(backup.passPhrasePart.passPhraseEncryptedBlob, back.passPhrasePart.passPhraseEncryptedBlob)
            assertArrayEquals(backup.passPhrasePart.passPhraseIdentifier, back.passPhrasePart.passPhraseIdentifier)
            assertArrayEquals(backup.pubKeyPackage, back.pubKeyPackage)
        }
        assertNull(deserializeFrostBackup("not a backup"))
        // Dropping the last three characters must give null, not an exception.
        assertNull(deserializeFrostBackup(textA.dropLast(3)))
        assertNull(deserializeFrostBackup(""))
    }
}
