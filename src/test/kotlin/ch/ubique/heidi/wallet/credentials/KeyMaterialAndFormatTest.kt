/*
 * Pins the key-material helpers: the assurance each KeyMaterial kind yields, whether it can be
 * imported given a key store, and where its public key comes from. It also checks the native token
 * conversion, the mapping of core credential formats to CredentialType, and reading SD-JWT render
 * metadata. The six leaves are listed in one order, and every list of expected values follows that
 * order. Importability is checked twice: against a PKCS12 store holding a key under the alias the
 * hardware and cloud leaves reference, and against an empty store.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.credentials.SdJwt
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.HsmReference
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.credentials.models.metadata.Tokens
import ch.ubique.heidi.wallet.credentials.format.sdjwt.SdJwtVcRender
import ch.ubique.heidi.wallet.credentials.format.sdjwt.SdJwtVcRenderMetadata
import ch.ubique.heidi.wallet.credentials.format.sdjwt.getRenderMetadata
import ch.ubique.heidi.wallet.credentials.metadata.asMetadataFormat
import ch.ubique.heidi.wallet.credentials.metadata.fromNative
import ch.ubique.heidi.wallet.credentials.metadata.getPublicKey
import ch.ubique.heidi.wallet.credentials.metadata.isImportable
import ch.ubique.heidi.wallet.credentials.metadata.toKeyAssurance
import ch.ubique.heidi.wallet.credentials.metadata.toNative
import ch.ubique.heidi.wallet.crypto.SecureHardwareAccess
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import uniffi.heidi_util_rust.Value
import ch.ubique.heidi.wallet.extensions.serialize
import uniffi.heidi_wallet_rust.CredentialFormat
import uniffi.heidi_wallet_rust.FrostBackup
import uniffi.heidi_wallet_rust.PassphraseBackup
import uniffi.heidi_wallet_rust.Split
import java.security.KeyStore
import java.util.Base64

class KeyMaterialAndFormatTest {

    /**
     * The hardware and cloud leaves both reference the key alias "device-key", given as bytes.
     */
    private val hardware = KeyMaterial.Local.HardwareBacked("device-key".toByteArray(), byteArrayOf(4, 5))
    /**
     * publicKey 7 and batchPublicKey 8 differ, so the test can tell which one getPublicKey
     * returns.
     */
    private val cloud = KeyMaterial.Cloud("device-key".toByteArray(), HsmReference(publicKey = byteArrayOf(7), batchPublicKey = byteArrayOf(8)))
    private val leaves = listOf(
        KeyMaterial.Frost, cloud, KeyMaterial.Unusable, hardware,
        KeyMaterial.Local.SoftwareBacked(ByteArray(32) { 1 }), KeyMaterial.Local.ClaimBased,
    )

    @Test
    fun keyMaterialGivesItsAssurance() {
        // Frost gives EmergencyHigh, cloud and unusable give CloudHigh, hardware gives
        // HardwareMedium, and software and claim-based give SoftwareLow.
        assertEquals(
            listOf(
                KeyAssurance.EmergencyHigh, KeyAssurance.CloudHigh, KeyAssurance.CloudHigh,
                KeyAssurance.HardwareMedium, KeyAssurance.SoftwareLow, KeyAssurance.SoftwareLow,
            ),
            leaves.map { it.toKeyAssurance() },
        )
    }

    @Test
    fun keyMaterialIsImportableWhenItsKeyIsAvailable() {
        // A PKCS12 store with an EC key under "device-key" (made with keytool, password "changeit"),
        // re-entered without a password as a device key store holds it.
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(Base64.getDecoder().decode(DEVICE_KEY_STORE).inputStream(), "changeit".toCharArray())
            setKeyEntry("device-key", getKey("device-key", "changeit".toCharArray()), null, getCertificateChain("device-key"))
        }
        val access = SecureHardwareAccess(keyStore)
        // With the alias present, only the unusable leaf is refused.
        assertEquals(listOf(true, true, false, true, true, true), leaves.map { it.isImportable(access) })

        // load(null, null) creates an empty store. Hardware and cloud are now refused as well
        // because their alias is missing, while frost, software and claim-based stay importable.
        val emptyAccess = SecureHardwareAccess(KeyStore.getInstance("PKCS12").apply { load(null, null) })
        assertEquals(listOf(true, false, false, false, true, true), leaves.map { it.isImportable(emptyAccess) })
    }

    @Test
    fun publicKeyComesFromTheStoredKeysOrNone() {
        assertArrayEquals(byteArrayOf(4, 5), hardware.getPublicKey())
        // With both keys present, the batch public key is returned.
        assertArrayEquals(byteArrayOf(8), cloud.getPublicKey())
        // Without a batch key the plain public key is used; with neither key, the result is null.
        assertArrayEquals(byteArrayOf(7), KeyMaterial.Cloud(byteArrayOf(1), HsmReference(publicKey = byteArrayOf(7))).getPublicKey())
        assertNull(KeyMaterial.Cloud(byteArrayOf(1), HsmReference()).getPublicKey())
        assertNull(KeyMaterial.Local.ClaimBased.getPublicKey())
        assertNull(KeyMaterial.Unusable.getPublicKey())
        assertNull(KeyMaterial.Frost.getPublicKey(frostBlob = null))
    }

    @Test
    fun publicKeyOfSoftwareAndFrostKeysComesFromTheCore() {
        // The public key is derived from the private key: the same 32 bytes give the same key, and
        // other bytes give another one.
        val key = KeyMaterial.Local.SoftwareBacked(ByteArray(32) { 1 }).getPublicKey()!!
        assertArrayEquals(key, KeyMaterial.Local.SoftwareBacked(ByteArray(32) { 1 }).getPublicKey())
        assertFalse(key.contentEquals(KeyMaterial.Local.SoftwareBacked(ByteArray(32) { 2 }).getPublicKey()))

        val backup = FrostBackup(listOf(Split(byteArrayOf(1), byteArrayOf(2))), PassphraseBackup(byteArrayOf(3), byteArrayOf(4)), byteArrayOf(9, 8))
        // The public key read back is the last FrostBackup field, bytes 9, 8.
        assertArrayEquals(byteArrayOf(9, 8), KeyMaterial.Frost.getPublicKey(frostBlob = backup.serialize()))
        // A blob that is not a serialized backup gives null.
        assertNull(KeyMaterial.Frost.getPublicKey(frostBlob = "not a backup"))
    }

    @Test
    fun tokensRoundTripThroughTheNativeForm() {
        val tokens = Tokens(byteArrayOf(1, 2), accessToken = "access", refreshToken = null, lastNonce = "nonce")
        val native = tokens.toNative()
        // lastNonce travels as the native cNonce.
        assertEquals("nonce", native.cNonce)
        val back = Tokens.fromNative(native)
        assertArrayEquals(tokens.dpopKeyReference, back.dpopKeyReference)
        // The null refresh token survives the round trip.
        assertEquals(listOf("access", null, "nonce"), listOf(back.accessToken, back.refreshToken, back.lastNonce))
    }

    @Test
    fun credentialFormatMapsToItsType() {
        // BbsTermWise maps to BbsTermwise, W3c to W3C_VCDM and OpenBadge to OpenBadge303.
        assertEquals(
            listOf(CredentialType.Mdoc, CredentialType.SdJwt, CredentialType.BbsTermwise, CredentialType.W3C_VCDM, CredentialType.OpenBadge303),
            listOf(
                CredentialFormat.Mdoc("m"), CredentialFormat.SdJwt("s"), CredentialFormat.BbsTermWise("b"),
                CredentialFormat.W3c("w"), CredentialFormat.OpenBadge("o"),
            ).map { it.asMetadataFormat() },
        )
    }

    @Test
    fun renderMetadataIsReadFromTheRenderClaim() {
        val render = Value.Object(mapOf("type" to Value.String("OverlaysCaptureArchitecture"), "oca" to Value.String("https://oca.example/b")))
        // The render claim's type and oca entries fill SdJwtVcRender.
        assertEquals(
            SdJwtVcRenderMetadata(SdJwtVcRender("OverlaysCaptureArchitecture", "https://oca.example/b")),
            SdJwt(SdJwt.Jwt(mapOf("vct" to Value.String("pid"), "render" to render))).getRenderMetadata(),
        )
        // Without a render claim there is no render metadata.
        assertNull(SdJwt(SdJwt.Jwt(mapOf("vct" to Value.String("pid")))).getRenderMetadata())
    }

    private companion object {
        /**
         * Base64 of the key store loaded in keyMaterialIsImportableWhenItsKeyIsAvailable.
         */
        const val DEVICE_KEY_STORE = "MIID+AIBAzCCA6IGCSqGSIb3DQEHAaCCA5MEggOPMIIDizCCATIGCSqGSIb3DQEHAaCCASMEggEfMIIBGzCCARcGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTrJgJMBSsUUkqePJstO6VEFd7L2gICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEP+8aM3lGOjwdjxnRcNYp0YEUCUXgiIGaSOqja4q5s7ikkfFxl5ezEBgFSzeEaRfJJ5kvC4iR+L/Y3LXo7F/+lXMutLf+YXHyZhmgS4geZ9TS5a55iw8K4P6pfnShBRFRxuhMUgwIwYJKoZIhvcNAQkUMRYeFABkAGUAdgBpAGMAZQAtAGsAZQB5MCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTc0MzA1NjA5MjIwggJRBgkqhkiG9w0BBwagggJCMIICPgIBADCCAjcGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQU/mg4ZP+SbjqfGn6y9iJdZdRFVeoCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBBiCLvgom9z5g0ic7yuIWvtgIIBwOA4ERjsOe8jYFFSw/v0kFFDYRNEbRmYurnW2aRcrbMBmSTFoZpeSMwUnLy85eEIwPi4WZQ3EdcngUtZ5Odjp5IxBms2EjcLc0us32HN6hGjDcYUU9kk/1GrY9G9rCALd8nbAxRCZSvezI7LB0BgtoPLVziZBHdaHLUXLwGludFgbGQzIf5FxOoP8u6FCoLp6/+ginSYcJQp7o356Dxs0NfzJla56EmQkRaXuCuzpRFbciYYhB95rrYtUaAaU4HEg0zkYEIZgbJI+XYV6NsuSrrxT44w5514bn71vab0E0wX32foqeFwL0AgCqEwFxU24/PsUYevskI+q+C0267yDyw6Nx556Wlr7E2n44a5Y0KLfglrXSRSr0bLTut/s45JO2hZdLGtEBRVDKjFp68tG/7KJh6RLAQDWjsZZnGIz5A/b3wF5qZgWemNP0qxT+tmv6+bmAejsAzK6WsdXajW5ASr/s1sQYUwJkgRcYd8syvXyiezKLZ8E9r3O8g5mjZb6CuQX5Eek4gjvmbUoP3K7SrnVGwdp4+ns61V4JorSePqYMZDQw2vCMWTpaswiEVnTKvN3gy/83rJ0xZ2pK09OCwwTTAxMA0GCWCGSAFlAwQCAQUABCBh/7/+enyC+MwH/yzajLntdN3WI06zc1Z6cv47XfvPUQQU4G5Oj9rNgN/MnA9VL3NXeCfZrx8CAicQ"
    }
}
