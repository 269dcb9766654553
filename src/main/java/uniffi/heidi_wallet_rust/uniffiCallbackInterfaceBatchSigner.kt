/*
 * Lets Rust call Kotlin BatchSigner objects through a vtable. Each signing callback resolves its
 * handle in FfiConverterTypeBatchSigner.handleMap and lifts the incoming buffer into a list:
 * strings for batchSign, byte arrays for batchSignBytes. It then calls the object and lowers the
 * resulting list of byte arrays into Rust's out buffer. Failures are split: a SigningException is
 * lowered as a typed SigningError, and any other exception becomes an unexpected error that
 * carries its text. The free callback drops the handle, and register hands the vtable to the
 * native init function.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

internal object uniffiCallbackInterfaceBatchSigner {
    internal object `batchSign` : UniffiCallbackInterfaceBatchSignerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `msg`: RustBufferStruct.ByValue,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
                val uniffiObj = FfiConverterTypeBatchSigner.handleMap.get(uniffiHandle)
                // msg arrives as one serialized sequence, so a buffer that holds two strings lifts
                // to a two-element List<String> passed in a single call.
                val `makeCall` = { -> uniffiObj.`batchSign`(FfiConverterSequenceString.lift(`msg`)) }
                // The output is one ByteArray per signed message, lowered back into a single
                // sequence buffer.
                val `writeReturn` = { value: List<ByteArray> -> uniffiOutReturn.setValue(FfiConverterSequenceByteArray.lower(value)) }

                try {
                    `writeReturn`(`makeCall`())
                } catch (e: Exception) {
                    // Convert UniFFI Error type `SigningException` to uniffiError
                    if (e is SigningException) {
                        // UNIFFI_CALLBACK_ERROR tells Rust that errorBuf holds a serialized
                        // SigningError rather than plain text.
                        uniffiCallStatus.code = UNIFFI_CALLBACK_ERROR.toByte()
                        
                        val errorBuf = FfiConverterTypeSigningError.lower(e)
                        uniffiCallStatus.errorBuf = errorBuf
                    } else {
                        // Anything other than SigningException has no typed form, so only its
                        // toString text reaches Rust.
                        uniffiCallStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
                        uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
                    }
                }
        }
    }

    internal object `batchSignBytes` : UniffiCallbackInterfaceBatchSignerMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `msg`: RustBufferStruct.ByValue,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
                val uniffiObj = FfiConverterTypeBatchSigner.handleMap.get(uniffiHandle)
                // Same as batchSign, except the messages are raw byte arrays rather than strings.
                val `makeCall` = { -> uniffiObj.`batchSignBytes`(FfiConverterSequenceByteArray.lift(`msg`)) }
                val `writeReturn` = { value: List<ByteArray> -> uniffiOutReturn.setValue(FfiConverterSequenceByteArray.lower(value)) }

                try {
                    `writeReturn`(`makeCall`())
                } catch (e: Exception) {
                    // Convert UniFFI Error type `SigningException` to uniffiError
                    if (e is SigningException) {
                        // Only a SigningException gets the typed error code and a lowered
                        // SigningError buffer.
                        uniffiCallStatus.code = UNIFFI_CALLBACK_ERROR.toByte()
                        
                        val errorBuf = FfiConverterTypeSigningError.lower(e)
                        uniffiCallStatus.errorBuf = errorBuf
                    } else {
                        uniffiCallStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
                        uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
                    }
                }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called when Rust drops its last use of the handle, which lets the Kotlin signer be
            // collected.
            FfiConverterTypeBatchSigner.handleMap.remove(handle)
        }
    }

    /**
     * The argument order batchSign, batchSignBytes, uniffiFree must match the struct's positional
     * slots.
     */
    internal val vtable = UniffiVTableCallbackInterfaceBatchSignerStruct(
        `batchSign`,
        `batchSignBytes`,
        uniffiFree
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_batchsigner(vtable)
    }
}
