/*
 * Checks that software key pairs give deterministic signers, that the core's signing calls go
 * through Kotlin NativeSigner implementations, and how signers and errors come back out of the
 * core. Each test builds signers from fixed 32-byte keys, so results from the same key can be
 * compared byte for byte. A fresh SoftwareKeyPair() is expected to give a different key each time.
 * RecordingSigner wraps another signer by delegation and overrides only signBytes, logging each
 * message and signature so a test can match what the core asked for against what it got back.
 */
package uniffi.heidi_wallet_rust

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Base64

/** Software keys, their signers, Kotlin signers called back by the core, and the objects that keep a signer. */
class KeysAndSignersTest {

    /**
     * Fixed 32-byte keys: key1[i] is i and key2[i] is 7i+1 truncated to a byte, for example byte 2
     * is 15. Since 7i+1 minus i is always odd, it is never a multiple of 256, so the two keys
     * differ at every index.
     */
    private val key1 = ByteArray(32) { it.toByte() }
    private val key2 = ByteArray(32) { (it * 7 + 1).toByte() }

    @Test
    fun softwareSignerDerivesEverythingFromItsKey() {
        val a = SoftwareKeyPair.fromPrivateKey(key1).asNativeSigner()
        val again = SoftwareKeyPair.fromPrivateKey(key1).asNativeSigner()
        val b = SoftwareKeyPair.fromPrivateKey(key2).asNativeSigner()
        // fresh comes from the no-argument constructor, which the asserts below treat as a new
        // random key on each call.
        val fresh = SoftwareKeyPair().asNativeSigner()

        assertArrayEquals(key1, a.privateKey())
        assertTrue(a.privateKeyExportable())
        assertEquals("ES256", a.alg())
        assertArrayEquals(a.publicKey(), again.publicKey())
        assertEquals(a.keyId(), again.keyId())
        // ByteArray equality is by identity, so each public key is turned into a List before going
        // into the set; a size of 3 means all three keys differ.
        assertEquals(3, listOf(a, b, fresh).map { it.publicKey().toList() }.toSet().size)
        assertNotEquals(a.keyId(), b.keyId())
        // publicKeyJwk must equal what the standalone bytesToEcJwk gives for the same public key
        // bytes, tying the two encodings together.
        assertEquals(bytesToEcJwk(a.publicKey()), a.publicKeyJwk())
        assertNotEquals(a.publicKeyJwk(), b.publicKeyJwk())
        assertTrue(a.jwtHeader(), a.jwtHeader().contains(a.publicKeyJwk()))
        // Two key pairs from the no-argument constructor must not share a private key.
        assertFalse(fresh.privateKey().contentEquals(SoftwareKeyPair().asNativeSigner().privateKey()))

        // Equal signatures for an equal key and message mean signing is deterministic; the later
        // lines show that changing only the message or only the key changes the signature.
        assertArrayEquals(a.sign("hello"), again.sign("hello"))
        assertFalse(a.sign("hello").contentEquals(a.sign("hello!")))
        assertFalse(a.sign("hello").contentEquals(b.sign("hello")))
        assertArrayEquals(a.signBytes(byteArrayOf(1, 2)), again.signBytes(byteArrayOf(1, 2)))
        assertFalse(a.signBytes(byteArrayOf(1, 2)).contentEquals(a.signBytes(byteArrayOf(2, 1))))
        assertFalse(a.signBytes(byteArrayOf(1, 2)).contentEquals(b.signBytes(byteArrayOf(1, 2))))
    }

    @Test
    fun keyOfWrongLengthIsInvalidSecret() {
        // A 31-byte key, one short of the 32 bytes used elsewhere, is refused as InvalidSecret
        // when the pair is built, not later when it signs.
        assertThrows(SigningException.InvalidSecret::class.java) { SoftwareKeyPair.fromPrivateKey(ByteArray(31)) }
    }

    @Test
    fun deviceSignatureIsWhatTheKotlinSignerGives() {
        // The core calls back into RecordingSigner, so its lists show exactly which bytes
        // getDeviceSignature had signed.
        val signer = RecordingSigner(SoftwareKeyPair.fromPrivateKey(key1).asNativeSigner())
        val first = getDeviceSignature(signer, "org.iso.18013.5.1.mDL", byteArrayOf(1, 2, 3))
        val second = getDeviceSignature(signer, "org.iso.18013.5.1.mDL", byteArrayOf(4, 5))

        // One signBytes callback is made for each getDeviceSignature call.
        assertEquals(2, signer.signed.size)
        assertArrayEquals(signer.signatures[0], first)
        assertArrayEquals(signer.signatures[1], second)
        assertFalse(first.contentEquals(second))
        // ISO_8859_1 maps each byte to one char, so the raw signed message can be searched as text
        // without decoding errors; the test only requires the docType inside it and the given
        // bytes 1, 2, 3 at its end.
        val message = String(signer.signed[0], Charsets.ISO_8859_1)
        assertTrue(message, message.contains("org.iso.18013.5.1.mDL") && message.endsWith("\u0001\u0002\u0003"))
    }

    @Test
    fun signingExceptionOfKotlinSignerComesBackTyped() {
        // Delegation keeps every other member of a working signer, and only signBytes throws.
        val refusing = object : NativeSigner by SoftwareKeyPair().asNativeSigner() {
            override fun signBytes(msg: ByteArray): ByteArray = throw SigningException.FailedToSign()
        }
        // The core wraps the Kotlin exception in ApiException.Signing and keeps the original
        // subtype in v1.
        val e = assertThrows(ApiException.Signing::class.java) { getDeviceSignature(refusing, "doc", byteArrayOf(1)) }
        assertTrue(e.v1 is SigningException.FailedToSign)
    }

    @Test
    fun dpopAuthGivesBackItsSigner() {
        val software = SoftwareKeyPair.fromPrivateKey(key2).asNativeSigner()
        // This Kotlin signer reports an alg and keyReference that differ from the software key's
        // own, so matching values show DpopAuth hands back the given signer's values.
        val kotlin = object : NativeSigner by SoftwareKeyPair.fromPrivateKey(key1).asNativeSigner() {
            override fun alg() = "EdDSA"
            override fun keyReference() = "hardware-key-7".toByteArray()
        }
        for (signer in listOf(software, kotlin)) {
            val dpop = DpopAuth(signer, "nonce-1")
            assertEquals(signer.alg(), dpop.getKeyAlg())
            assertArrayEquals(signer.keyReference(), dpop.getKeyReference())
            assertEquals(signer.keyId(), dpop.getKey().keyId())
            assertArrayEquals(signer.signBytes(byteArrayOf(9)), dpop.getKey().signBytes(byteArrayOf(9)))
        }
        // A null nonce is accepted, and getKey still returns the Kotlin signer with its overridden
        // alg.
        assertEquals("EdDSA", DpopAuth(kotlin, null).getKey().alg())
    }

    @Test
    fun ecJwkOnlyForUncompressedPoints() {
        // p1 and p2 share the leading byte 4 and differ after it, so their different JWKs show the
        // coordinates come from the remaining 64 bytes.
        val p1 = ByteArray(65) { if (it == 0) 4 else it.toByte() }
        val p2 = ByteArray(65) { if (it == 0) 4 else (255 - it).toByte() }
        val jwk = bytesToEcJwk(p1)!!
        val b64 = Base64.getUrlEncoder().withoutPadding()
        assertTrue(jwk, jwk.contains("\"kty\":\"EC\"") && jwk.contains("\"crv\":\"P-256\""))
        // x is bytes 1 to 32 and y is bytes 33 to 64, each base64url-encoded without padding.
        assertTrue(jwk, jwk.contains(b64.encodeToString(p1.copyOfRange(1, 33))) && jwk.contains(b64.encodeToString(p1.copyOfRange(33, 65))))
        assertNotEquals(jwk, bytesToEcJwk(p2))
        // A 33-byte input and a leading byte of 2 both give null rather than an exception.
        assertNull(bytesToEcJwk(p1.copyOf(33)))
        assertNull(bytesToEcJwk(p1.copyOf().also { it[0] = 2 }))
    }
}

/** A Kotlin signer over another one that records what the core asks it to sign and what it gave. */
internal class RecordingSigner(private val inner: NativeSigner) : NativeSigner by inner {
    /**
     * Both lists are kept in call order, so signed[i] pairs with signatures[i].
     */
    val signed = mutableListOf<ByteArray>()
    val signatures = mutableListOf<ByteArray>()
    /**
     * The message is recorded only after the inner signer returns, so a failing inner signBytes
     * adds nothing to either list.
     */
    override fun signBytes(msg: ByteArray): ByteArray = inner.signBytes(msg).also { signed += msg; signatures += it }
}
