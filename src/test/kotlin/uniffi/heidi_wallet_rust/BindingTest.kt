/*
 * Exercises the binding layer itself: loading the native library, converting records and Value
 * trees to the native form and back, mapping errors in both directions, and releasing objects.
 * Errors the core declares arrive as typed subclasses such as ApiException.Credential or
 * SigningException.FailedToSign. An exception a Kotlin callback throws outside these types comes
 * back as InternalException and keeps its message. Objects may be destroyed twice, refuse calls
 * afterwards, and give back the Kotlin callback handles they held.
 */
package uniffi.heidi_wallet_rust

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.InternalException

/** The binding over the native core stand-in: loading, lowering and lifting, errors and object lifetime. */
class BindingTest {

    @Test
    fun coreLoadsAndPassesContractAndChecksums() {
        // Accessing the instance is enough; the test fails only if initializing it throws.
        UniffiLib.INSTANCE
    }

    @Test
    fun recordsAndValuesComeBackEqual() {
        val metadata = AuthorizationServerMetadata(
            issuer = "https://issuer.example",
            tokenEndpoint = "https://issuer.example/token",
            grantTypesSupported = listOf("authorization_code", "urn:ietf:params:oauth:grant-type:pre-authorized_code"),
            preAuthorizedGrantAnonymousAccessSupported = true,
            requirePushedAuthorizationRequests = false,
            firstPartyUsage = true,
        )
        val converter = FfiConverterTypeAuthorizationServerMetadata
        // lower followed by lift must give an equal record, so the strings, the list and the three
        // booleans all survive the crossing.
        assertEquals(metadata, converter.lift(converter.lower(metadata)))

        val value = Value.Object(mapOf(
            "name" to Value.String("Ada"),
            "age" to Value.Number(36.5),
            "tags" to Value.Array(listOf(Value.Bool(true), Value.Null)),
        ))
        // The nested object, number, array, bool and null variants must all come back equal.
        assertEquals(value, FfiConverterTypeValue.lift(FfiConverterTypeValue.lower(value)))
    }

    @Test
    fun typedErrorsAndUnexpectedErrorsAreLifted() {
        val typed = assertThrows(ApiException::class.java) { SdJwt("not an sd-jwt") }
        assertTrue(typed is ApiException.Credential)

        // Delegation keeps the software key pair's methods except signBytes, which throws a plain
        // IllegalStateException.
        val failing = object : NativeSigner by SoftwareKeyPair().asNativeSigner() {
            override fun signBytes(msg: ByteArray): ByteArray = throw IllegalStateException("secure element gone")
        }
        val unexpected = assertThrows(InternalException::class.java) {
            getDeviceSignature(failing, "org.iso.18013.5.1.mDL", byteArrayOf(1))
        }
        assertTrue(unexpected.message!!, unexpected.message!!.contains("secure element gone"))
    }

    @Test
    fun errorsOfAKotlinSignerComeBackOnceThroughACoreMadeSigner() {
        // Mutable so the same signer first fails with a declared SigningException and later
        // succeeds.
        var failWith: Exception? = SigningException.FailedToSign()
        val kotlinSigner = object : NativeSigner by SoftwareKeyPair().asNativeSigner() {
            override fun sign(msg: String): ByteArray = failWith?.let { throw it } ?: msg.toByteArray()
            override fun signBytes(msg: ByteArray): ByteArray = throw IllegalStateException("secure element gone")
        }
        // The signer returned by getKey forwards to kotlinSigner, as the results below show: the
        // declared error surfaces as itself, not wrapped a second time.
        val coreMade = DpopAuth(kotlinSigner, null).getKey()
        assertThrows(SigningException.FailedToSign::class.java) { coreMade.sign("m") }
        val unexpected = assertThrows(InternalException::class.java) { coreMade.signBytes(byteArrayOf(1)) }
        assertTrue(unexpected.message!!, unexpected.message!!.contains("secure element gone"))
        // With failWith cleared, the forwarded call returns the Kotlin signer's result, here the
        // message bytes themselves.
        failWith = null
        assertEquals("m", String(coreMade.sign("m")))
    }

    @Test
    fun destroyedObjectsRefuseCalls() {
        val keyPair = SoftwareKeyPair()
        keyPair.destroy()
        // A second destroy must not throw.
        keyPair.destroy()
        assertThrows(IllegalStateException::class.java) { keyPair.asNativeSigner() }
        // A signer taken from a key pair keeps its own reference when the key pair is closed.
        val signer = SoftwareKeyPair().use { it.asNativeSigner() }
        assertEquals(65, signer.publicKey().size)
    }

    @Test
    fun destroyingAnObjectAfterMethodCallsGivesBackItsKotlinCallbacks() {
        // handleMap holds the Kotlin NativeSigner objects passed to the core, so its size counts
        // live callback handles.
        val handles = FfiConverterTypeNativeSigner.handleMap
        val before = handles.size
        val dpop = DpopAuth(object : NativeSigner by SoftwareKeyPair().asNativeSigner() {}, null)
        assertEquals("ES256", dpop.getKeyAlg())
        // Passing the signer into DpopAuth and calling getKeyAlg added exactly one handle, and
        // destroy must release it again.
        assertEquals(before + 1, handles.size)
        dpop.destroy()
        assertEquals(before, handles.size)
    }
}
