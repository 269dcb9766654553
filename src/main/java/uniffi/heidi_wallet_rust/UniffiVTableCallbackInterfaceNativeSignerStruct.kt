/*
 * A JNA structure that mirrors the native callback table for a signer. It has eleven method slots
 * (key reference, private key, two signing paths, public key, key id, JWT header, algorithm,
 * public JWK, exportability and key attestation) and then a release hook. The position in the
 * layout, not the field name, decides which native slot each callback fills. UniffiByValue is the
 * form used to pass the whole table as a copy.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

/**
 * There are twelve names, one per field below. JNA rejects any mismatch between this list and the
 * declared fields, and the order sets each slot's offset. Adding a callback therefore means
 * updating this list, the fields, both constructors and UniffiByValue together.
 */
@Structure.FieldOrder("keyReference", "privateKey", "sign", "signBytes", "publicKey", "keyId", "jwtHeader", "alg", "publicKeyJwk", "privateKeyExportable", "keyAttestation", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceNativeSignerStruct : Structure {
    @JvmField
    internal var keyReference : UniffiCallbackInterfaceNativeSignerMethod0? = null
    @JvmField
    internal var privateKey : UniffiCallbackInterfaceNativeSignerMethod1? = null
    @JvmField
    internal var sign : UniffiCallbackInterfaceNativeSignerMethod2? = null
    @JvmField
    internal var signBytes : UniffiCallbackInterfaceNativeSignerMethod3? = null
    @JvmField
    internal var publicKey : UniffiCallbackInterfaceNativeSignerMethod4? = null
    @JvmField
    internal var keyId : UniffiCallbackInterfaceNativeSignerMethod5? = null
    @JvmField
    internal var jwtHeader : UniffiCallbackInterfaceNativeSignerMethod6? = null
    @JvmField
    internal var alg : UniffiCallbackInterfaceNativeSignerMethod7? = null
    @JvmField
    internal var publicKeyJwk : UniffiCallbackInterfaceNativeSignerMethod8? = null
    @JvmField
    internal var privateKeyExportable : UniffiCallbackInterfaceNativeSignerMethod9? = null
    @JvmField
    internal var keyAttestation : UniffiCallbackInterfaceNativeSignerMethod10? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    /**
     * The parameters follow the FieldOrder sequence, so the positional call in UniffiByValue and
     * the null-filled no-argument constructor line up slot by slot. Each slot has its own type, so
     * passing two callbacks in swapped positions fails to compile.
     */
    constructor(keyReference : UniffiCallbackInterfaceNativeSignerMethod0?, privateKey : UniffiCallbackInterfaceNativeSignerMethod1?, sign : UniffiCallbackInterfaceNativeSignerMethod2?, signBytes : UniffiCallbackInterfaceNativeSignerMethod3?, publicKey : UniffiCallbackInterfaceNativeSignerMethod4?, keyId : UniffiCallbackInterfaceNativeSignerMethod5?, jwtHeader : UniffiCallbackInterfaceNativeSignerMethod6?, alg : UniffiCallbackInterfaceNativeSignerMethod7?, publicKeyJwk : UniffiCallbackInterfaceNativeSignerMethod8?, privateKeyExportable : UniffiCallbackInterfaceNativeSignerMethod9?, keyAttestation : UniffiCallbackInterfaceNativeSignerMethod10?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.keyReference = keyReference
        this.privateKey = privateKey
        this.sign = sign
        this.signBytes = signBytes
        this.publicKey = publicKey
        this.keyId = keyId
        this.jwtHeader = jwtHeader
        this.alg = alg
        this.publicKeyJwk = publicKeyJwk
        this.privateKeyExportable = privateKeyExportable
        this.keyAttestation = keyAttestation
        this.uniffiFree = uniffiFree
    }
    /**
     * Twelve nulls, one per slot. JNA uses this no-argument constructor when it creates the struct
     * by reflection.
     */
    constructor(): this(null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Implements Structure.ByValue, so native signatures that take this type receive the struct's
     * bytes instead of a pointer. The fields and layout come unchanged from the parent.
     */
    internal class UniffiByValue(
        keyReference: UniffiCallbackInterfaceNativeSignerMethod0?, privateKey: UniffiCallbackInterfaceNativeSignerMethod1?, sign: UniffiCallbackInterfaceNativeSignerMethod2?, signBytes: UniffiCallbackInterfaceNativeSignerMethod3?, publicKey: UniffiCallbackInterfaceNativeSignerMethod4?, keyId: UniffiCallbackInterfaceNativeSignerMethod5?, jwtHeader: UniffiCallbackInterfaceNativeSignerMethod6?, alg: UniffiCallbackInterfaceNativeSignerMethod7?, publicKeyJwk: UniffiCallbackInterfaceNativeSignerMethod8?, privateKeyExportable: UniffiCallbackInterfaceNativeSignerMethod9?, keyAttestation: UniffiCallbackInterfaceNativeSignerMethod10?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceNativeSignerStruct(keyReference, privateKey, sign, signBytes, publicKey, keyId, jwtHeader, alg, publicKeyJwk, privateKeyExportable, keyAttestation, uniffiFree,), Structure.ByValue

}
