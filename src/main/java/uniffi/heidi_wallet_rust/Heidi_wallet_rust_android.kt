/*
 * Exposes the native heidi_wallet_rust library to Kotlin through JNA and the UniFFI runtime
 * helpers. Extension accessors and uniffiSetValue overloads give typed, slot-by-slot access to the
 * callback vtable structs that carry Kotlin implementations to the native side. findLibraryName
 * settles which native library name to load, and the two check functions compare the loaded
 * library's contract version and per-item checksums with values held here, throwing on the first
 * mismatch. Every top-level wrapper follows one path: lower each Kotlin argument with its
 * FfiConverter, call the matching UniffiLib.INSTANCE entry point, check the call status, then lift
 * the returned value. Blocking wrappers do this inside a status block. Suspend wrappers hand a
 * future handle and its poll, complete, free and cancel entry points to uniffiRustCallAsync.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Library
import com.sun.jna.Native
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Instant
import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUShort
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusHelper
import uniffi.runtime.uniffiCheckCallStatus
import uniffi.runtime.uniffiRustCallAsync
import uniffi.runtime.withReference

// Index of the free slot in a callback interface vtable
internal const val IDX_CALLBACK_FREE = 0

// Return codes of callback interface methods
internal const val UNIFFI_CALLBACK_SUCCESS = 0
/**
 * A callback reports 1 when it hands back an error of its declared type and 2 for any other
 * failure, so the native side can keep the two cases apart from a normal return.
 */
internal const val UNIFFI_CALLBACK_ERROR = 1
internal const val UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2

/**
 * Each struct declares typed fields with these names, and a member always wins over an extension,
 * so Kotlin code never reaches these Any?-typed extension properties: assignments, including those
 * in uniffiSetValue, go straight to the typed fields.
 */
internal var UniffiVTableCallbackInterfaceAesKeyMaterialStruct.getKey: Any?
    get() = this.getKey
    set(value) { this.getKey = value as UniffiCallbackInterfaceAesKeyMaterialMethod0? }

/**
 * The nullable cast lets null through, which leaves the slot empty, while a value of any other
 * type fails with ClassCastException at the cast instead of being stored.
 */
internal var UniffiVTableCallbackInterfaceAesKeyMaterialStruct.getNonce: Any?
    get() = this.getNonce
    set(value) { this.getNonce = value as UniffiCallbackInterfaceAesKeyMaterialMethod1? }

/**
 * The free slot uses the shared UniffiCallbackInterfaceFree type from the runtime rather than a
 * per-interface method type, so it has the same type in every vtable struct in this file.
 */
internal var UniffiVTableCallbackInterfaceAesKeyMaterialStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Copies every slot from other by reference, so afterwards both structs point at the same callback
 * objects, and a slot that is null in other becomes null here too. A slot added to the struct but
 * left out of this body would keep its old value after the copy.
 */
internal fun UniffiVTableCallbackInterfaceAesKeyMaterialStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceAesKeyMaterialStruct) {
    getKey = other.getKey
    getNonce = other.getNonce
    uniffiFree = other.uniffiFree
}

/**
 * Same copy as the overload above, but reading from the by-value variant, which inherits the same
 * fields; a struct can therefore be filled from a by-value copy with no conversion step.
 */
internal fun UniffiVTableCallbackInterfaceAesKeyMaterialStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceAesKeyMaterialStruct.UniffiByValue) {
    getKey = other.getKey
    getNonce = other.getNonce
    uniffiFree = other.uniffiFree
}

/**
 * UniffiByValue inherits the typed fields, which shadow these read-only extension views as well.
 */
internal val UniffiVTableCallbackInterfaceAesKeyMaterialStruct.UniffiByValue.getKey: Any?
    get() = this.getKey

/**
 * Read-only view: there is no setter on the by-value side, so a by-value struct is only ever a
 * source for uniffiSetValue, never a target.
 */
internal val UniffiVTableCallbackInterfaceAesKeyMaterialStruct.UniffiByValue.getNonce: Any?
    get() = this.getNonce

/**
 * The free slot is exposed on the by-value side too, so the copy functions can carry it across
 * along with the method slots.
 */
internal val UniffiVTableCallbackInterfaceAesKeyMaterialStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

/**
 * The BatchSigner vtable has two method slots plus the free slot.
 */
internal var UniffiVTableCallbackInterfaceBatchSignerStruct.batchSign: Any?
    get() = this.batchSign
    set(value) { this.batchSign = value as UniffiCallbackInterfaceBatchSignerMethod0? }

/**
 * batchSignBytes takes the Method1 type while batchSign takes Method0; the index in each method
 * type follows the slot's place among the interface's methods.
 */
internal var UniffiVTableCallbackInterfaceBatchSignerStruct.batchSignBytes: Any?
    get() = this.batchSignBytes
    set(value) { this.batchSignBytes = value as UniffiCallbackInterfaceBatchSignerMethod1? }

/**
 * As in the other vtables, a wrongly typed value fails at the cast rather than being stored in the
 * free slot.
 */
internal var UniffiVTableCallbackInterfaceBatchSignerStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Three assignments cover both method slots and the free slot; each copies a reference, so the two
 * structs share the same callback objects afterwards.
 */
internal fun UniffiVTableCallbackInterfaceBatchSignerStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceBatchSignerStruct) {
    batchSign = other.batchSign
    batchSignBytes = other.batchSignBytes
    uniffiFree = other.uniffiFree
}

/**
 * Mirror of the overload above for a by-value source; both bodies must list the same slots, or one
 * path would silently leave a slot unchanged.
 */
internal fun UniffiVTableCallbackInterfaceBatchSignerStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceBatchSignerStruct.UniffiByValue) {
    batchSign = other.batchSign
    batchSignBytes = other.batchSignBytes
    uniffiFree = other.uniffiFree
}

/**
 * Read-only view of the first batch slot on the by-value variant.
 */
internal val UniffiVTableCallbackInterfaceBatchSignerStruct.UniffiByValue.batchSign: Any?
    get() = this.batchSign

/**
 * Read-only view of the second batch slot on the by-value variant.
 */
internal val UniffiVTableCallbackInterfaceBatchSignerStruct.UniffiByValue.batchSignBytes: Any?
    get() = this.batchSignBytes

/**
 * Read-only view of the free slot on the by-value variant.
 */
internal val UniffiVTableCallbackInterfaceBatchSignerStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

/**
 * EnterPassphrase has one method slot, passphrase, typed as Method0, plus the free slot.
 */
internal var UniffiVTableCallbackInterfaceEnterPassphraseStruct.passphrase: Any?
    get() = this.passphrase
    set(value) { this.passphrase = value as UniffiCallbackInterfaceEnterPassphraseMethod0? }

/**
 * Free slot for EnterPassphrase; same nullable cast as in the other vtables.
 */
internal var UniffiVTableCallbackInterfaceEnterPassphraseStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Copies both slots; passphrase and uniffiFree are the only fields this struct is given here, so
 * nothing else needs copying.
 */
internal fun UniffiVTableCallbackInterfaceEnterPassphraseStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceEnterPassphraseStruct) {
    passphrase = other.passphrase
    uniffiFree = other.uniffiFree
}

/**
 * By-value overload; it reads the inherited fields exactly as the overload above does.
 */
internal fun UniffiVTableCallbackInterfaceEnterPassphraseStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceEnterPassphraseStruct.UniffiByValue) {
    passphrase = other.passphrase
    uniffiFree = other.uniffiFree
}

/**
 * Read-only by-value view of the passphrase slot.
 */
internal val UniffiVTableCallbackInterfaceEnterPassphraseStruct.UniffiByValue.passphrase: Any?
    get() = this.passphrase

/**
 * Read-only by-value view of the free slot.
 */
internal val UniffiVTableCallbackInterfaceEnterPassphraseStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

/**
 * EnterPin has a single method slot plus the free slot.
 */
internal var UniffiVTableCallbackInterfaceEnterPinStruct.pin: Any?
    get() = this.pin
    set(value) { this.pin = value as UniffiCallbackInterfaceEnterPinMethod0? }

/**
 * A value of the wrong type fails at this cast with ClassCastException, not later when the slot is
 * used.
 */
internal var UniffiVTableCallbackInterfaceEnterPinStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Copies pin and uniffiFree by reference from other.
 */
internal fun UniffiVTableCallbackInterfaceEnterPinStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceEnterPinStruct) {
    pin = other.pin
    uniffiFree = other.uniffiFree
}

/**
 * By-value overload with the same two assignments as the one above.
 */
internal fun UniffiVTableCallbackInterfaceEnterPinStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceEnterPinStruct.UniffiByValue) {
    pin = other.pin
    uniffiFree = other.uniffiFree
}

/**
 * Read-only by-value view of the pin slot.
 */
internal val UniffiVTableCallbackInterfaceEnterPinStruct.UniffiByValue.pin: Any?
    get() = this.pin

/**
 * Read-only by-value view of the free slot.
 */
internal val UniffiVTableCallbackInterfaceEnterPinStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

/**
 * NativeSigner has eleven method slots, numbered Method0 to Method10 in declaration order,
 * followed by the free slot.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.keyReference: Any?
    get() = this.keyReference
    set(value) { this.keyReference = value as UniffiCallbackInterfaceNativeSignerMethod0? }

/**
 * privateKey holds the Method1 type; swapping two method types between slots would throw at the
 * cast for any value that matches the other slot.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.privateKey: Any?
    get() = this.privateKey
    set(value) { this.privateKey = value as UniffiCallbackInterfaceNativeSignerMethod1? }

/**
 * sign holds the Method2 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.sign: Any?
    get() = this.sign
    set(value) { this.sign = value as UniffiCallbackInterfaceNativeSignerMethod2? }

/**
 * signBytes holds the Method3 type, right after sign.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.signBytes: Any?
    get() = this.signBytes
    set(value) { this.signBytes = value as UniffiCallbackInterfaceNativeSignerMethod3? }

/**
 * publicKey holds the Method4 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.publicKey: Any?
    get() = this.publicKey
    set(value) { this.publicKey = value as UniffiCallbackInterfaceNativeSignerMethod4? }

/**
 * keyId holds the Method5 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.keyId: Any?
    get() = this.keyId
    set(value) { this.keyId = value as UniffiCallbackInterfaceNativeSignerMethod5? }

/**
 * jwtHeader holds the Method6 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.jwtHeader: Any?
    get() = this.jwtHeader
    set(value) { this.jwtHeader = value as UniffiCallbackInterfaceNativeSignerMethod6? }

/**
 * alg holds the Method7 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.alg: Any?
    get() = this.alg
    set(value) { this.alg = value as UniffiCallbackInterfaceNativeSignerMethod7? }

/**
 * publicKeyJwk holds the Method8 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.publicKeyJwk: Any?
    get() = this.publicKeyJwk
    set(value) { this.publicKeyJwk = value as UniffiCallbackInterfaceNativeSignerMethod8? }

/**
 * privateKeyExportable holds the Method9 type.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.privateKeyExportable: Any?
    get() = this.privateKeyExportable
    set(value) { this.privateKeyExportable = value as UniffiCallbackInterfaceNativeSignerMethod9? }

/**
 * keyAttestation holds Method10, the last of the method types.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.keyAttestation: Any?
    get() = this.keyAttestation
    set(value) { this.keyAttestation = value as UniffiCallbackInterfaceNativeSignerMethod10? }

/**
 * Free slot for NativeSigner, typed with the shared free type like every other vtable here.
 */
internal var UniffiVTableCallbackInterfaceNativeSignerStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Twelve assignments: all eleven method slots in declaration order, then the free slot. A new slot
 * must be added here and in the by-value overload, or copies would keep a stale callback in it.
 */
internal fun UniffiVTableCallbackInterfaceNativeSignerStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceNativeSignerStruct) {
    keyReference = other.keyReference
    privateKey = other.privateKey
    sign = other.sign
    signBytes = other.signBytes
    publicKey = other.publicKey
    keyId = other.keyId
    jwtHeader = other.jwtHeader
    alg = other.alg
    publicKeyJwk = other.publicKeyJwk
    privateKeyExportable = other.privateKeyExportable
    keyAttestation = other.keyAttestation
    uniffiFree = other.uniffiFree
}

/**
 * By-value overload with the same twelve assignments in the same order.
 */
internal fun UniffiVTableCallbackInterfaceNativeSignerStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue) {
    keyReference = other.keyReference
    privateKey = other.privateKey
    sign = other.sign
    signBytes = other.signBytes
    publicKey = other.publicKey
    keyId = other.keyId
    jwtHeader = other.jwtHeader
    alg = other.alg
    publicKeyJwk = other.publicKeyJwk
    privateKeyExportable = other.privateKeyExportable
    keyAttestation = other.keyAttestation
    uniffiFree = other.uniffiFree
}

/**
 * Read-only by-value views follow for each NativeSigner slot, in the same order as the typed
 * fields above.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.keyReference: Any?
    get() = this.keyReference

/**
 * Read-only by-value view of privateKey.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.privateKey: Any?
    get() = this.privateKey

/**
 * Read-only by-value view of sign.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.sign: Any?
    get() = this.sign

/**
 * Read-only by-value view of signBytes.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.signBytes: Any?
    get() = this.signBytes

/**
 * Read-only by-value view of publicKey.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.publicKey: Any?
    get() = this.publicKey

/**
 * Read-only by-value view of keyId.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.keyId: Any?
    get() = this.keyId

/**
 * Read-only by-value view of jwtHeader.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.jwtHeader: Any?
    get() = this.jwtHeader

/**
 * Read-only by-value view of alg.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.alg: Any?
    get() = this.alg

/**
 * Read-only by-value view of publicKeyJwk.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.publicKeyJwk: Any?
    get() = this.publicKeyJwk

/**
 * Read-only by-value view of privateKeyExportable.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.privateKeyExportable: Any?
    get() = this.privateKeyExportable

/**
 * Read-only by-value view of keyAttestation.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.keyAttestation: Any?
    get() = this.keyAttestation

/**
 * Read-only by-value view of the free slot, the last NativeSigner field.
 */
internal val UniffiVTableCallbackInterfaceNativeSignerStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

/**
 * SignerFactory has one method slot, newSigner, typed as Method0, plus the free slot.
 */
internal var UniffiVTableCallbackInterfaceSignerFactoryStruct.newSigner: Any?
    get() = this.newSigner
    set(value) { this.newSigner = value as UniffiCallbackInterfaceSignerFactoryMethod0? }

/**
 * Free slot for SignerFactory, using the same shared type as every other vtable.
 */
internal var UniffiVTableCallbackInterfaceSignerFactoryStruct.uniffiFree: Any?
    get() = this.uniffiFree
    set(value) { this.uniffiFree = value as UniffiCallbackInterfaceFree? }

/**
 * Copies newSigner and uniffiFree by reference, so both structs share the same factory callback.
 */
internal fun UniffiVTableCallbackInterfaceSignerFactoryStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceSignerFactoryStruct) {
    newSigner = other.newSigner
    uniffiFree = other.uniffiFree
}

/**
 * By-value overload with the same two assignments.
 */
internal fun UniffiVTableCallbackInterfaceSignerFactoryStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceSignerFactoryStruct.UniffiByValue) {
    newSigner = other.newSigner
    uniffiFree = other.uniffiFree
}

/**
 * Read-only by-value view of newSigner.
 */
internal val UniffiVTableCallbackInterfaceSignerFactoryStruct.UniffiByValue.newSigner: Any?
    get() = this.newSigner

/**
 * Read-only by-value view of the free slot.
 */
internal val UniffiVTableCallbackInterfaceSignerFactoryStruct.UniffiByValue.uniffiFree: Any?
    get() = this.uniffiFree

private inline fun<reified Lib: Library> loadIndirect(
    componentName: String
): Lib {
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property key is built from componentName, e.g. "heidi_wallet_rust" gives
    // uniffi.component.heidi_wallet_rust.libraryOverride; setting it before the library loads
    // redirects JNA to another library.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Only null falls through to the default, so any value that is set, even a blank one, is used
    // as the library name as it stands.
    if (libOverride != null) {
        return libOverride
    }
    // The default ignores componentName; JNA maps this bare name to the platform file name, such
    // as libheidi_wallet_rust.so on Android.
    return "heidi_wallet_rust"
}




/**
 * Must run against the loaded library before any wrapper below is used: if the two sides disagree
 * on the calling contract, argument and buffer layouts could be read wrongly, so the mismatch is
 * turned into an immediate exception.
 */
internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // The contract version these Kotlin bindings were written against; the native library reports
    // its own through the call below.
    val bindings_contract_version = 26
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_heidi_wallet_rust_uniffi_contract_version()
    // An exact match is required; neither an older nor a newer library version is accepted.
    if (bindings_contract_version != scaffolding_contract_version) {
        // A RuntimeException stops initialisation here rather than letting a later native call
        // misbehave.
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // Each check asks the library for the checksum it holds for one exported item and compares it
    // with the value kept here. The first mismatch throws, so later items are not checked; the
    // order runs through top-level functions, then object methods, then constructors.
    if (lib.uniffi_heidi_wallet_rust_checksum_func_bbs_json() != 22210.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_bytes_to_ec_jwk() != 26708.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Values from 32768 up wrap when narrowed: 59672.toShort() is 59672 − 65536 = −5864, which is
    // the signed 16-bit value the library's checksum call must return for the comparison to pass.
    if (lib.uniffi_heidi_wallet_rust_checksum_func_create_backup() != 59672.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_deserialize_frost_backup() != 30502.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_encrypt_submission() != 7079.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_agent_info_from_issuer() != 56875.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_agent_info_from_scheme() != 4856.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_device_signature() != 46203.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_dif_pex_vp_token() != 30577.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_disclosure_path() != 14423.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_issuer() != 65093.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_matching_credentials_with_dif_pex() != 44664.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_get_mdoc_issuer_auth() != 31353.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 39605 is above 32767 as well, so it compares as 39605 − 65536 = −25931.
    if (lib.uniffi_heidi_wallet_rust_checksum_func_initialize_proximity() != 39605.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_mdoc_as_json_representation() != 1724.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_parse_presentation_offer() != 5616.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_present_credential_with_proximity() != 12864.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_reconstruct() != 6625.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_serialize_frost_backup() != 4737.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_set_proxy() != 8702.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_set_trust() != 65107.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_sign_with_test_issuer_key() != 18994.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_start_test_presentation() != 64012.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_func_unset_proxy() != 58637.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Method checksums start here, grouped by the object that owns them, beginning with the two
    // AesKeyMaterial methods that match its vtable slots.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_aeskeymaterial_get_key() != 1977.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_aeskeymaterial_get_nonce() != 28458.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_create_backup() != 24835.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_delete_backup() != 10517.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_get_backup() != 42433.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_get_token() != 4876.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_verify_user_finalize() != 59769.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_backuper_verify_user_start() != 53838.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // These two checks cover the same two methods that the BatchSigner vtable above has slots for.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_batchsigner_batch_sign() != 1184.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_batchsigner_batch_sign_bytes() != 40246.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key() != 46703.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key_alg() != 28259.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key_reference() != 35317.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The single EnterPassphrase method, matching its one vtable slot.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_enterpassphrase_passphrase() != 55469.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The single EnterPin method, matching its one vtable slot.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_enterpin_pin() != 20779.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_faker_do_requests() != 58889.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frosthsm_generate_pop() != 40931.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frosthsm_get_wallet_attestation() != 26089.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frosthsm_refresh_wallet_attestation() != 9590.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frosthsm_register() != 18920.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frosthsm_sign() != 27938.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_alg() != 28861.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_backup_payload() != 48551.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_passphrase_split() != 39137.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_public_key() != 64963.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_public_key_as_jwk() != 60499.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_splits() != 16646.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_sign() != 30201.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_frostsigner_verify() != 38673.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_batch_keys() != 21511.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_change_pin() != 62962.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_generate_pop() != 16229.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 215 and, on the next check, 404 are below 32768, so toShort leaves them unchanged.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_get_wallet_attestation() != 215.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_refresh_wallet_attestation() != 404.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_register() != 40285.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_sign() != 31843.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_sign_batch_all() != 28617.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_hsm_sign_batch_one() != 43185.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_credentials() != 50382.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_deferred() != 33581.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_subjects() != 22308.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_tokens() != 61468.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_transaction_ids() != 10589.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The eleven NativeSigner method checks run in the same order as the eleven method slots of
    // its vtable.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_reference() != 1390.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_private_key() != 34949.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_sign() != 30931.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_sign_bytes() != 32317.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_public_key() != 62267.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_id() != 45809.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_jwt_header() != 19928.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_alg() != 30138.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_public_key_jwk() != 24628.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_private_key_exportable() != 48889.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_attestation() != 42244.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_continue_authorization() != 57239.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_finalize_issuance() != 11550.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_batch_credentials_with_dpop() != 22009.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_offer_auth_type() != 17064.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json() != 31724.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_with_dpop() != 7006.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_issuer_url() != 42015.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_oidc_metadata() != 39901.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_initialize_issuance() != 17045.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_initialize_issuance_with_credential_offer_json() != 17230.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_poll_deferred_credentials() != 41728.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_refresh_token() != 56274.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_send_frost_par() != 59649.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_supplement_issuance() != 60869.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_token_request_with_dpop() != 35484.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_update_dpop() != 23590.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_json() != 17423.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_jwt() != 36770.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_properties() != 12146.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_sdjwtproperty_key() != 22615.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_sdjwtproperty_value() != 49602.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The SignerFactory method, matching the newSigner vtable slot.
    if (lib.uniffi_heidi_wallet_rust_checksum_method_signerfactory_new_signer() != 46458.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_softwarekeypair_as_native_signer() != 30870.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_walletbackend_generate_wallet_attestation_pop() != 60148.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_key_attestation() != 58062.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_new_wallet_attestation() != 56648.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_wallet_attestation() != 50235.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructor checksums start here; a constructor is checked apart from the methods of the
    // same object.
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_backuper_new() != 65055.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_backuper_with_token() != 18987.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_dpopauth_new() != 5192.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_faker_new() != 41766.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_frosthsm_new() != 27993.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_frosthsm_with_uuid() != 47998.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_frostsigner_from_packages() != 60609.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_frostsigner_new() != 4033.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_hsm_from_uuid() != 44465.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_hsm_new() != 55499.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_hsmsupportobject_with_frost() != 49502.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_hsmsupportobject_with_hsm() != 36413.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_oid4vciissuance_from_metadata() != 39005.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_oid4vciissuance_init_issuance() != 17740.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_oidcsettings_new() != 27856.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_sdjwt_new() != 43759.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_securesubject_with_signer() != 1420.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_softwarekeypair_from_private_key() != 50523.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_softwarekeypair_new() != 8574.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Last check: reaching the end without throwing means every item listed here matched the
    // loaded library.
    if (lib.uniffi_heidi_wallet_rust_checksum_constructor_walletbackend_new() != 22787.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Runs synchronously on the calling thread: the payload is lowered, the native function fills the
 * status, and the optional converter lifts the result, giving null when the returned value holds
 * none.
 */
fun bbsJson(payload: String): String? {
    // The lift sits outside the status block, so it only runs once the block has returned without
    // throwing.
    return FfiConverterOptionalString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_bbs_json(
                FfiConverterString.lower(payload), status)
            // No typed error is declared for this function, so the null handler is used; a failing
            // status cannot surface as a declared exception here.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // The raw value is returned only after the status check; checking first keeps an error
            // result from ever being lifted as if it were a string.
            value
        }
    )
}

/**
 * Same blocking shape as bbsJson, but the input is a byte array lowered with
 * FfiConverterByteArray.
 */
fun bytesToEcJwk(bytes: ByteArray): String? {
    // The optional string converter allows the native side to return no value, which reaches the
    // caller as null.
    return FfiConverterOptionalString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_bytes_to_ec_jwk(
                FfiConverterByteArray.lower(bytes), status)
            // No typed error is declared, so the null handler checks the status.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned only after the status check, for the same reason as in bbsJson.
            value
        }
    )
}

/**
 * numberOfShares is a UShort, so it ranges from 0 to 65535 before it is lowered; withFrost may be
 * null and goes through the optional converter.
 */
@Throws(BackupException::class)
fun createBackup(file: ByteArray, numberOfShares: UShort, withFrost: FrostBackup?): Backup {
    // The Backup result is lifted only after BackupExceptionErrorHandler has accepted the status.
    return FfiConverterTypeBackup.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_create_backup(
                FfiConverterByteArray.lower(file),
                FfiConverterUShort.lower(numberOfShares),
                FfiConverterOptionalTypeFrostBackup.lower(withFrost),
                status)
            // A failing status is raised as BackupException through this handler, matching the
            // @Throws declaration above.
            uniffiCheckCallStatus(BackupExceptionErrorHandler, status)
            // The value is handed to the lift only on a successful status.
            value
        }
    )
}

/**
 * Parses a string into an optional FrostBackup; null comes back when the native side returns no
 * value.
 */
fun deserializeFrostBackup(frostBackup: String): FrostBackup? {
    // The optional converter for FrostBackup is the same one createBackup uses to lower its
    // withFrost argument.
    return FfiConverterOptionalTypeFrostBackup.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_deserialize_frost_backup(
                FfiConverterString.lower(frostBackup), status)
            // No typed error is declared, so the null handler is used.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned for lifting only after the status check.
            value
        }
    )
}

/**
 * Three Value arguments are lowered with the converter from heidi_util_rust; state may be null and
 * goes through the optional string converter.
 */
@Throws(ApiException::class)
fun encryptSubmission(
    vpToken: Value,
    submission: Value,
    mdocGeneratedNonce: String,
    nonce: ByteArray,
    state: String?,
    metadata: Value
): String {
    // Unlike the functions above, the result is a plain String, so a successful call always yields
    // a string rather than null.
    return FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_encrypt_submission(
                FfiConverterTypeValue.lower(vpToken),
                FfiConverterTypeValue.lower(submission),
                FfiConverterString.lower(mdocGeneratedNonce),
                FfiConverterByteArray.lower(nonce),
                FfiConverterOptionalString.lower(state),
                FfiConverterTypeValue.lower(metadata),
                status)
            // Failures are raised as ApiException through this handler, matching @Throws.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

@Throws(ApiException::class, CancellationException::class)
suspend fun getAgentInfoFromIssuer(issuer: String): AgentInfo {
    // The native call runs as soon as the argument list is built and returns a future handle. The
    // runtime then polls it, completes it to take the result buffer, and frees it, calling cancel
    // if the coroutine is cancelled. All four entry points are rust_buffer variants because
    // AgentInfo comes back in a buffer; pairing the handle with another result kind's functions
    // would misread it.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_agent_info_from_issuer(FfiConverterString.lower(issuer)),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterTypeAgentInfo.lift(it) },
        ApiExceptionErrorHandler,
    )
}

/**
 * Same async shape as getAgentInfoFromIssuer; only the native entry point and its input differ.
 */
@Throws(ApiException::class, CancellationException::class)
suspend fun getAgentInfoFromScheme(offer: String): AgentInfo {
    // The lift lambda turns the completed buffer into AgentInfo, and ApiExceptionErrorHandler
    // turns a failure into ApiException.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_agent_info_from_scheme(FfiConverterString.lower(offer)),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterTypeAgentInfo.lift(it) },
        ApiExceptionErrorHandler,
    )
}

/**
 * Blocking call whose ByteArray result is lifted only after ApiExceptionErrorHandler accepts the
 * status.
 */
@Throws(ApiException::class)
fun getDeviceSignature(signer: NativeSigner, docType: String, transcript: ByteArray): ByteArray {
    // The signer is lowered by its own converter alongside the docType string and the transcript
    // bytes.
    return FfiConverterByteArray.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_device_signature(
                FfiConverterTypeNativeSigner.lower(signer),
                FfiConverterString.lower(docType),
                FfiConverterByteArray.lower(transcript),
                status)
            // A failure is raised as ApiException.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Async; the four inputs are lowered before the future is created, so they are fixed at the time
 * of the call.
 */
@Throws(ApiException::class, CancellationException::class)
suspend fun getDifPexVpToken(
    authorizationRequest: Value,
    credential: PresentableCredential,
    secureSubject: SecureSubject,
    mdocGeneratedNonce: String
): String {
    // Uses the rust_buffer poll, complete, free and cancel entry points, since the String result
    // arrives in a buffer.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_dif_pex_vp_token(
            FfiConverterTypeValue.lower(authorizationRequest),
            FfiConverterTypePresentableCredential.lower(credential),
            FfiConverterTypeSecureSubject.lower(secureSubject),
            FfiConverterString.lower(mdocGeneratedNonce)),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterString.lift(it) },
        ApiExceptionErrorHandler,
    )
}

/**
 * Blocking call with no declared error; the String result is always present on success.
 */
fun getDisclosurePath(path: String): String {
    // Lifted only after the status block returns without throwing.
    return FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_disclosure_path(
                FfiConverterString.lower(path), status)
            // The null handler is used because no typed error is declared.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Takes OidcMetadata lowered with its own converter and returns a String.
 */
@Throws(ApiException::class)
fun getIssuer(oidcMetadata: OidcMetadata): String {
    // The String is lifted only after the status check.
    return FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_issuer(
                FfiConverterTypeOidcMetadata.lower(oidcMetadata), status)
            // A failure is raised as ApiException.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * validAt may be null and goes through the optional timestamp converter, so omitting it is a
 * separate case from passing a time.
 */
@Throws(ApiException::class)
fun getMatchingCredentialsWithDifPex(
    presentationDefinition: Value,
    credentials: List<VerifiableCredential>,
    validAt: Instant?
): List<List<PresentableCredential>> {
    // The nested sequence converter rebuilds the List<List<PresentableCredential>> in the order
    // the native side returns it.
    return FfiConverterSequenceSequenceTypePresentableCredential.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_matching_credentials_with_dif_pex(
                FfiConverterTypeValue.lower(presentationDefinition),
                FfiConverterSequenceTypeVerifiableCredential.lower(credentials),
                FfiConverterOptionalTimestamp.lower(validAt),
                status)
            // A failure is raised as ApiException.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Takes one VerifiableCredential and returns raw bytes.
 */
@Throws(ApiException::class)
fun getMdocIssuerAuth(credential: VerifiableCredential): ByteArray {
    // The bytes are lifted only after the status check.
    return FfiConverterByteArray.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_get_mdoc_issuer_auth(
                FfiConverterTypeVerifiableCredential.lower(credential), status)
            // A failure is raised as ApiException.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Async; the jwt string is lowered once, before the future is created.
 */
@Throws(ApiException::class, CancellationException::class)
suspend fun initializeProximity(jwt: String): PresentationMetadata {
    // Uses the rust_buffer entry points, with the lift lambda producing PresentationMetadata from
    // the completed buffer.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_initialize_proximity(FfiConverterString.lower(jwt)),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterTypePresentationMetadata.lift(it) },
        ApiExceptionErrorHandler,
    )
}

/**
 * Blocking call that may yield null through the optional string converter.
 */
fun mdocAsJsonRepresentation(m: String): String? {
    // The null case comes from the native result holding no value, not from an exception.
    return FfiConverterOptionalString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_mdoc_as_json_representation(
                FfiConverterString.lower(m), status)
            // No typed error is declared, so the null handler is used.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Async, with the same result type and error handling as initializeProximity but its own native
 * entry point and input.
 */
@Throws(ApiException::class, CancellationException::class)
suspend fun parsePresentationOffer(blob: String): PresentationMetadata {
    // The blob is lowered once, when the future is created; the rust_buffer entry points then
    // drive that future to its PresentationMetadata result.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_parse_presentation_offer(FfiConverterString.lower(blob)),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterTypePresentationMetadata.lift(it) },
        ApiExceptionErrorHandler,
    )
}

/**
 * Blocking, unlike getDifPexVpToken, which takes a similar request, credential and subject but
 * suspends and also needs a nonce string.
 */
@Throws(ApiException::class)
fun presentCredentialWithProximity(
    authorizationRequest: Value,
    credential: PresentableCredential,
    secureSubject: SecureSubject
): ByteArray {
    // The ByteArray result is lifted only after the status check.
    return FfiConverterByteArray.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_present_credential_with_proximity(
                FfiConverterTypeValue.lower(authorizationRequest),
                FfiConverterTypePresentableCredential.lower(credential),
                FfiConverterTypeSecureSubject.lower(secureSubject),
                status)
            // A failure is raised as ApiException.
            uniffiCheckCallStatus(ApiExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * The list of shares is lowered as one sequence of byte arrays, keeping the caller's order.
 */
@Throws(BackupException::class)
fun reconstruct(shares: List<ByteArray>): ByteArray {
    // The combined bytes are lifted only after the status check.
    return FfiConverterByteArray.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_reconstruct(
                FfiConverterSequenceByteArray.lower(shares), status)
            // A failure is raised as BackupException, as with createBackup.
            uniffiCheckCallStatus(BackupExceptionErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * Counterpart of deserializeFrostBackup: takes a FrostBackup and returns an optional string.
 */
fun serializeFrostBackup(frostBackup: FrostBackup): String? {
    // A null result means the native side returned no value, not that an exception occurred.
    return FfiConverterOptionalString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_serialize_frost_backup(
                FfiConverterTypeFrostBackup.lower(frostBackup), status)
            // No typed error is declared, so the null handler is used.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

/**
 * port is a UShort, so it is limited to 0 to 65535 before it is lowered.
 */
fun setProxy(ipAddress: String, port: UShort) {
    // Nothing is returned or lifted; the block only runs the call and checks its status.
    UniffiRustCallStatusHelper.withReference { status ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_set_proxy(
            FfiConverterString.lower(ipAddress),
            FfiConverterUShort.lower(port),
            status)
        // The null handler checks the status even though there is no result to protect.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
}

/**
 * Both lists are lowered as sequences, each keeping the caller's order.
 */
fun setTrust(trustedCas: List<ByteArray>, trustedIssuers: List<String>) {
    // No result; the block only runs the call and checks its status.
    UniffiRustCallStatusHelper.withReference { status ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_set_trust(
            FfiConverterSequenceByteArray.lower(trustedCas),
            FfiConverterSequenceString.lower(trustedIssuers),
            status)
        // A failing status cannot surface as a typed exception, since none is declared.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
}

/**
 * The public key bytes and the JSON string are lowered in parameter order.
 */
fun signWithTestIssuerKey(kbPublicKey: ByteArray, json: String): String {
    // The String result is lifted only after the status check.
    return FfiConverterString.lift(
        UniffiRustCallStatusHelper.withReference { status ->
            val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_sign_with_test_issuer_key(
                FfiConverterByteArray.lower(kbPublicKey),
                FfiConverterString.lower(json),
                status)
            // No typed error is declared, so the null handler is used.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            // Returned only after the status check.
            value
        }
    )
}

suspend fun startTestPresentation(): String {
    // The native function is called with no arguments and returns the future handle that the
    // rust_buffer entry points drive to a String.
    return uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_start_test_presentation(),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { FfiConverterString.lift(it) },
        UniffiNullRustCallStatusErrorHandler,
    )
}

/**
 * Takes no arguments and returns nothing.
 */
fun unsetProxy() {
    // Runs the no-argument native call with only the status to fill.
    UniffiRustCallStatusHelper.withReference { status ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_func_unset_proxy(status)
        // The status is still checked even though nothing is returned.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
}
