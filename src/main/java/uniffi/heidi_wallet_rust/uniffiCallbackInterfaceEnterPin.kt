/*
 * Lets Rust code ask a Kotlin EnterPin object for a PIN as bytes through a two-entry vtable. Rust
 * passes a handle, which selects the Kotlin object from the converter's handle map. The free entry
 * removes that handle, and register installs the vtable in the library.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

internal object uniffiCallbackInterfaceEnterPin {
    internal object pin: UniffiCallbackInterfaceEnterPinMethod0 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            // The handle chooses which registered EnterPin instance answers this call.
            val uniffiObj = FfiConverterTypeEnterPin.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`pin`() }
            // The PIN is returned as raw bytes rather than a String and lowered into the out
            // buffer for Rust.
            val writeReturn = { value: ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            // Both closures go to uniffiTraitInterfaceCall along with the call status, so running
            // the call and writing the result happen inside it.
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, the map no longer holds this Kotlin object for the handle.
            FfiConverterTypeEnterPin.handleMap.remove(handle)
        }
    }

    internal val vtable = UniffiVTableCallbackInterfaceEnterPinStruct(
        pin,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_enterpin(vtable)
    }
}
