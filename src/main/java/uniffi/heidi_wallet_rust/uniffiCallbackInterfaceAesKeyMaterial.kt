/*
 * Lets Rust call Kotlin AesKeyMaterial objects through a vtable of callbacks. Rust holds only a
 * Long handle. Each callback resolves that handle in FfiConverterTypeAesKeyMaterial.handleMap,
 * calls getKey or getNonce, and lowers the returned byte array into the out buffer Rust supplied.
 * The free callback drops the map entry when Rust releases the handle. register passes the vtable
 * to the native init function.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

internal object uniffiCallbackInterfaceAesKeyMaterial {
    internal object `getKey` : UniffiCallbackInterfaceAesKeyMaterialMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
                // The handle is the key Rust got when the object was lowered, and this lookup sits
                // outside the try.
                val uniffiObj = FfiConverterTypeAesKeyMaterial.handleMap.get(uniffiHandle)
                val `makeCall` = { -> uniffiObj.`getKey`() }
                // Keeping the call and the write apart means a throwing getKey never reaches
                // writeReturn, so uniffiOutReturn is left untouched.
                val `writeReturn` = { value: ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }

                // Any exception from the callback is reported to Rust as an unexpected error
                try {
                    `writeReturn`(`makeCall`())
                } catch (e: Exception) {
                    // The error code and the exception text go into the status that Rust reads in
                    // place of a return value.
                    uniffiCallStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
                    uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
                }
        }
    }

    internal object `getNonce` : UniffiCallbackInterfaceAesKeyMaterialMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
                // Same flow as getKey, but it reads the nonce.
                val uniffiObj = FfiConverterTypeAesKeyMaterial.handleMap.get(uniffiHandle)
                val `makeCall` = { -> uniffiObj.`getNonce`() }
                val `writeReturn` = { value: ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }

                // Any exception from the callback is reported to Rust as an unexpected error
                try {
                    `writeReturn`(`makeCall`())
                } catch (e: Exception) {
                    uniffiCallStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
                    uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
                }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry drops the map's reference to the Kotlin object, and the handle
            // must not be resolved afterwards.
            FfiConverterTypeAesKeyMaterial.handleMap.remove(handle)
        }
    }

    /**
     * Constructor arguments are positional, so this order has to match the struct's slots.
     */
    internal val vtable = UniffiVTableCallbackInterfaceAesKeyMaterialStruct(
        `getKey`,
        `getNonce`,
        uniffiFree
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_aeskeymaterial(vtable)
    }
}
