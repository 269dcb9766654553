/*
 * Covers FrostSigner, FrostHsm and Hsm with Kotlin callback objects that count how often the core
 * asks for the passphrase or PIN. A FrostSigner is checked for signing, verification, typed errors
 * and rebuilding from its serialized backup. The HSM tests register, sign, refresh the wallet
 * attestation and restore from the registration UUID; for Hsm they also cover batch keys and a PIN
 * change. The counters show when the core calls back: register and each Hsm sign ask for the PIN
 * once, and FrostHsm asks for the passphrase once for the signing shown.
 */
package uniffi.heidi_wallet_rust

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.runtime.InternalException
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct

/** FROST and HSM signing of the native stand-in, with the passphrase, PIN and key material asked through Kotlin callbacks. */
class FrostHsmTest {

    /**
     * value is var so a test can switch to a wrong passphrase after the object was handed to the
     * core.
     */
    private class Passphrase(var value: String) : EnterPassphrase {
        var asked = 0
        override fun passphrase(): String { asked++; return value }
    }
    private class Pin(var value: String) : EnterPin {
        var asked = 0
        override fun pin(): ByteArray { asked++; return value.toByteArray() }
    }
    /**
     * The nonce is always the 12 bytes 0 to 11; only the key bytes differ between instances.
     */
    private class Key(private val bytes: ByteArray) : AesKeyMaterial {
        override fun getKey() = bytes
        override fun getNonce() = ByteArray(12) { it.toByte() }
    }

    @Test
    fun frostSignerSignsVerifiesAndRebuildsFromItsPackages() {
        // Two thresholds, min out of max shares: 2 of 3 and 3 of 5.
        for ((min, max, email) in listOf(Triple(2, 3, "a@example.com"), Triple(3, 5, "b@example.org"))) {
            val signer = FrostSigner(min.toUShort(), max.toUShort(), email)
            assertEquals(max, signer.getSplits().size)
            // The signer exposes its generated passphrase; appending one character makes sign fail
            // with InvalidPassphrase, as checked below.
            val passphrase = signer.getPassphraseSplit().passPhrase!!
            val payload = "payload of $email".toByteArray()
            val signature = signer.sign(payload, passphrase, email)
            signer.verify(payload, signature)
            assertThrows(FrostException.SignatureInvalid::class.java) { signer.verify("other".toByteArray(), signature) }
            assertThrows(FrostException.InvalidPassphrase::class.java) { signer.sign(payload, passphrase + "x", email) }

            val text = serializeFrostBackup(signer.getBackupPayload())!!
            val backup = deserializeFrostBackup(text)!!
            // Serializing the parsed backup must give the exact same text, so the format is
            // stable.
            assertEquals(text, serializeFrostBackup(backup))
            val passphrasePart = PassphraseSplit(backup.passPhrasePart.passPhraseEncryptedBlob, backup.passPhrasePart.passPhraseIdentifier)
            // The rebuilt signer must keep the public key and produce signatures that the original
            // verifies.
            val rebuilt = FrostSigner.fromPackages(backup.splits, passphrasePart, backup.pubKeyPackage)
            assertArrayEquals(signer.getPublicKey(), rebuilt.getPublicKey())
            signer.verify(payload, rebuilt.sign(payload, passphrase, email))
            // the constructor's own call raises the core's error for a foreign key package, not a null handle
            assertThrows(InternalException::class.java) {
                // The call object reaches the core when invoked with a fresh status struct; the
                // null error handler knows no typed errors, so the failure must surface as
                // InternalException.
                FrostSignerFromPackagesCall(UniffiNullRustCallStatusErrorHandler, backup.splits, passphrasePart, ByteArray(71))(UniffiRustCallStatusStruct.ByReference())
            }
        }
        // A threshold of 1 is rejected at construction with FrostInitializationFailed.
        assertThrows(FrostException.FrostInitializationFailed::class.java) { FrostSigner(1u, 3u, "a@example.com") }
    }

    @Test
    fun frostHsmRegistersAndSignsWithThePassphraseAskedFromKotlin() = runBlocking<Unit> {
        val email = "frost@example.com"
        val signer = FrostSigner(2u, 3u, email)
        val passphrase = Passphrase(signer.getPassphraseSplit().passPhrase!!)
        val hsm = FrostHsm("https://hsm.example", email, passphrase, signer)
        // There is no attestation before register; register stores the one that
        // getWalletAttestation then returns.
        assertNull(hsm.getWalletAttestation())
        val registration = hsm.register()!!
        assertArrayEquals(signer.getPublicKey(), registration.pubKey)
        assertEquals(registration.walletAttestation, hsm.getWalletAttestation())
        val payload = "to sign".toByteArray()
        // The HSM signature must equal the FrostSigner's own signature over the same payload, and
        // asked staying at 1 shows the passphrase was fetched once.
        assertArrayEquals(signer.sign(payload, passphrase.value, email), hsm.sign(payload))
        assertEquals(1, passphrase.asked)
        assertNotNull(hsm.generatePop("wallet", "https://issuer.example"))
        val refreshed = hsm.refreshWalletAttestation()!!.walletAttestation
        // Restores a client from the saved UUID and the refreshed attestation instead of
        // registering again.
        val again = FrostHsm.withUuid("https://hsm.example", email, passphrase, registration.uuid, refreshed, signer)
        assertEquals(refreshed, again.getWalletAttestation())
        // The wrong value is read from the callback at sign time and comes back as
        // ApiException.Frost holding InvalidPassphrase.
        passphrase.value = "wrong"
        val e = assertThrows(ApiException::class.java) { runBlocking { again.sign(payload) } }
        assertTrue((e as ApiException.Frost).v1 is FrostException.InvalidPassphrase)
    }

    @Test
    fun hsmRegistersSignsBatchesAndChangesThePin() = runBlocking<Unit> {
        for ((pinValue, base) in listOf("1234" to "https://hsm-a.example", "987654" to "https://hsm-b.example")) {
            val pin = Pin(pinValue)
            val device = SoftwareKeyPair().asNativeSigner()
            // The same key material is built again for the restored client below.
            val hsm = Hsm(pin, device, Key(ByteArray(32) { 7 }), base)
            assertNull(hsm.getWalletAttestation())
            val registration = hsm.register()
            // register asks for the PIN exactly once, and each sign asks once more.
            assertEquals(1, pin.asked)
            assertEquals(registration.walletAttestation, hsm.getWalletAttestation())
            val payload = "payload".toByteArray()
            val signature = hsm.sign(payload)
            assertEquals(2, pin.asked)

            val batch = hsm.batchKeys()
            assertEquals(5, batch.keys.size)
            val one = hsm.signBatchOne(batch.keys[1].keyId, payload)
            // signBatchAll returns one signature per payload, and the one at index 1 must equal
            // signBatchOne with the second batch key.
            assertArrayEquals(one, hsm.signBatchAll(listOf("other".toByteArray(), payload))[1])
            assertNotNull(hsm.generatePop("wallet", "https://issuer.example", "nonce"))
            assertTrue(hsm.refreshWalletAttestation().walletAttestation.isNotEmpty())

            // fromUuid with fresh callbacks must reproduce the original signature byte for byte.
            val restored = Hsm.fromUuid(Pin(pinValue), device, Key(ByteArray(32) { 7 }), base, registration.walletAttestation, registration.uuid)
            assertArrayEquals(signature, restored.sign(payload))

            // While the PIN callback returns 0000, changePin must fail with InvalidPin.
            pin.value = "0000"
            val wrongPin = assertThrows(ApiException::class.java) { runBlocking { hsm.changePin(Pin("5555"), Key(ByteArray(16) { 3 })) } }
            assertTrue((wrongPin as ApiException.Hsm).v1 is HsmException.InvalidPin)
            pin.value = pinValue
            // changePin returns a new Hsm that signs with the same key, while the old client,
            // still giving the old PIN, is refused afterwards.
            val changed = hsm.changePin(Pin("$pinValue-new"), Key(ByteArray(16) { 3 }))
            assertArrayEquals(signature, changed.sign(payload))
            val oldPin = assertThrows(ApiException::class.java) { runBlocking { hsm.sign(payload) } }
            assertTrue((oldPin as ApiException.Hsm).v1 is HsmException.InvalidPin)
        }
    }
}
