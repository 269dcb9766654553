/*
 * Lets Rust call a Kotlin SignerFactory through a callback table. Rust passes a handle that is
 * resolved in FfiConverterTypeSignerFactory.handleMap. newSigner converts the key type, calls the
 * Kotlin object and returns the converted signer, while uniffiFree removes the handle.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.ptr.PointerByReference
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct

// Callback Interface Signer Factory
@Suppress("PrivatePropertyName")
internal object uniffiCallbackInterfaceSignerFactory {
    internal object newSigner : UniffiCallbackInterfaceSignerFactoryMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `keyType`: RustBufferStruct.ByValue,
            `uniffiOutReturn`: PointerByReference,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj = FfiConverterTypeSignerFactory.handleMap.get(uniffiHandle)
            try {
                val returnValue =
                    uniffiObj.newSigner(
                        FfiConverterTypeKeyType.lift(`keyType`),
                    )
                // The result goes back through the out pointer, and the call status is left unset
                // on success.
                uniffiOutReturn.value = FfiConverterTypeNativeSigner.lower(returnValue)
            } catch (e: Exception) {
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
                // The exception text goes to Rust as a lowered string buffer.
                uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops the handle.
            FfiConverterTypeSignerFactory.handleMap.remove(handle)
        }
    }

    /**
     * The argument order must match the struct's field order.
     */
    internal val vtable =
        UniffiVTableCallbackInterfaceSignerFactoryStruct(
            newSigner,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // This must run before Rust invokes any SignerFactory callback.
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_signerfactory(vtable)
    }
}
