/*
 * Lets native code call back into a Kotlin NativeSigner implementation through a table of callback
 * objects, one for each signer method plus one for release. Each callback gets a Long handle,
 * looks up the Kotlin object under that handle in FfiConverterTypeNativeSigner.handleMap, and runs
 * the matching method. It converts arguments in with lift and results out with lower, and writes
 * the result into the out parameter. Every callback hands the call status, a deferred call and a
 * result writer to uniffiTraitInterfaceCall, or to uniffiTraitInterfaceCallWithError for methods
 * that can raise SigningException. register must pass the assembled vtable to the library before
 * native code can reach any of these callbacks.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.ptr.ByteByReference
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

// Callback Interface implementations for interface NativeSigner
// Put the implementations in an object so we don't pollute the top-level namespace

internal object uniffiCallbackInterfaceNativeSigner {

    /**
     * Slot 0 of the vtable. It returns the signer's key reference as bytes in a RustBuffer and has
     * no error lowering.
     */
    internal object keyReference : UniffiCallbackInterfaceNativeSignerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            // The handle comes from the native side. It must still be registered in handleMap,
            // because uniffiFree removes it.
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            // The call sits inside a lambda instead of running here, so it runs only when
            // uniffiTraitInterfaceCall invokes it.
            val makeCall = { -> uniffiObj.keyReference()
            }
            // The ByteArray result is lowered into a RustBuffer and copied into the out struct
            // that the native caller supplied.
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * Slot 1. Unlike keyReference, this method may throw SigningException, so it uses the
     * error-aware helper.
     */
    internal object privateKey : UniffiCallbackInterfaceNativeSignerMethod1 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.privateKey()
            }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value))
            }
            // The fourth argument turns a SigningException into its FfiConverterTypeSigningError
            // lowered form for the error path. Exceptions of other types are not given to this
            // lambda.
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: SigningException ->
                    FfiConverterTypeSigningError.lower(
                        e,
                    )
                },
            )
        }
    }

    /**
     * Slot 2. The message arrives by value as a RustBuffer and is lifted as a String, while
     * signBytes lifts the same buffer type as raw bytes.
     */
    internal object sign : UniffiCallbackInterfaceNativeSignerMethod2 {
        override fun callback(
            uniffiHandle: Long,
            msg: RustBufferStruct.ByValue,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            // msg is lifted inside the deferred lambda, so the conversion also runs under the
            // helper's control of the call status.
            val makeCall = { -> uniffiObj.sign(
                    FfiConverterString.lift(msg),
                )
            }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value))
            }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: SigningException ->
                    FfiConverterTypeSigningError.lower(
                        e,
                    )
                },
            )
        }
    }

    /**
     * Slot 3 is the byte-oriented twin of sign. It has the same out and error handling, but msg is
     * lifted with FfiConverterByteArray.
     */
    internal object signBytes : UniffiCallbackInterfaceNativeSignerMethod3 {
        override fun callback(
            uniffiHandle: Long,
            msg: RustBufferStruct.ByValue,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.signBytes(
                    FfiConverterByteArray.lift(msg),
                )
            }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value))
            }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: SigningException ->
                    FfiConverterTypeSigningError.lower(
                        e,
                    )
                },
            )
        }
    }

    /**
     * Slot 4 returns the public key bytes and has no error path.
     */
    internal object publicKey : UniffiCallbackInterfaceNativeSignerMethod4 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.publicKey()
            }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * Slots 5 to 8 (keyId, jwtHeader, alg, publicKeyJwk) share one shape: a no-argument call whose
     * String result is lowered into the RustBuffer out parameter.
     */
    internal object keyId : UniffiCallbackInterfaceNativeSignerMethod5 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.keyId()
            }
            // FfiConverterString.lower encodes the string into a RustBuffer before it is written
            // to the out struct.
            val writeReturn = { value: kotlin.String -> uniffiOutReturn.setValue(FfiConverterString.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object jwtHeader : UniffiCallbackInterfaceNativeSignerMethod6 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.jwtHeader()
            }
            val writeReturn = { value: kotlin.String -> uniffiOutReturn.setValue(FfiConverterString.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object alg : UniffiCallbackInterfaceNativeSignerMethod7 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.alg()
            }
            val writeReturn = { value: kotlin.String -> uniffiOutReturn.setValue(FfiConverterString.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object publicKeyJwk : UniffiCallbackInterfaceNativeSignerMethod8 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.publicKeyJwk()
            }
            val writeReturn = { value: kotlin.String -> uniffiOutReturn.setValue(FfiConverterString.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * The out parameter here is a ByteByReference rather than a RustBufferStruct, because a
     * Boolean result crosses as a single byte.
     */
    internal object privateKeyExportable : UniffiCallbackInterfaceNativeSignerMethod9 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: ByteByReference,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.privateKeyExportable()
            }
            // FfiConverterBoolean.lower gives the byte stored through the reference. For example,
            // true lowers and is set into the caller's byte.
            val writeReturn = { value: kotlin.Boolean -> uniffiOutReturn.setValue(FfiConverterBoolean.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * Slot 10 returns an optional attestation, so null can be returned as well as a string.
     */
    internal object keyAttestation : UniffiCallbackInterfaceNativeSignerMethod10 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj =
                FfiConverterTypeNativeSigner.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.keyAttestation()
            }
            // FfiConverterOptionalString encodes both null and non-null values into the
            // RustBuffer, so the native side can tell the absent case from a string.
            val writeReturn = { value: kotlin.String? -> uniffiOutReturn.setValue(FfiConverterOptionalString.lower(value))
            }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * The final vtable entry, called with the handle the native side is giving up.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, later callbacks for this handle no longer find the object in
            // handleMap. The handle should therefore not be used again once this has run.
            FfiConverterTypeNativeSigner.handleMap.remove(handle)
        }
    }

    /**
     * The arguments are positional, so their order sets which struct field holds which callback.
     * The twelve entries run from keyReference at Method0 through keyAttestation at Method10, with
     * uniffiFree last. Swapping two of them would send native calls for one method to the other's
     * callback.
     */
    internal val vtable = UniffiVTableCallbackInterfaceNativeSignerStruct(
        keyReference,
        privateKey,
        sign,
        signBytes,
        publicKey,
        keyId,
        jwtHeader,
        alg,
        publicKeyJwk,
        privateKeyExportable,
        keyAttestation,
        uniffiFree,
    )

    /**
     * Hands the vtable, held in this object's field, to the library's init function. This must
     * happen before native code invokes any NativeSigner callback.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_nativesigner(vtable)
    }
}
