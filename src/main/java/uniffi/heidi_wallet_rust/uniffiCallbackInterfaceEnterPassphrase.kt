/*
 * Lets Rust code ask a Kotlin EnterPassphrase object for a passphrase through a two-entry vtable.
 * Rust passes a handle, which is looked up in the converter's handle map to find the Kotlin
 * object. uniffiFree drops that handle from the map, and register hands the vtable to the library.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

internal object uniffiCallbackInterfaceEnterPassphrase {
    internal object passphrase: UniffiCallbackInterfaceEnterPassphraseMethod0 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            // The handle is the key Rust received for this Kotlin object, so the lookup finds the
            // same instance the handle map stored.
            val uniffiObj = FfiConverterTypeEnterPassphrase.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`passphrase`() }
            // The String result is lowered into a Rust buffer and written into uniffiOutReturn,
            // the slot Rust reads the answer from.
            val writeReturn = { value: String -> uniffiOutReturn.setValue(FfiConverterString.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry means the map no longer holds this Kotlin object for the handle.
            FfiConverterTypeEnterPassphrase.handleMap.remove(handle)
        }
    }

    /**
     * The vtable is kept in a field, so the struct handed to Rust stays referenced from Kotlin.
     */
    internal val vtable = UniffiVTableCallbackInterfaceEnterPassphraseStruct(
        passphrase,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_heidi_wallet_rust_fn_init_callback_vtable_enterpassphrase(vtable)
    }
}
