/*
 * Declares a JNA callback that receives a handle, fills the uniffiOutReturn buffer struct, and
 * reports success or failure through uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceEnterPinMethod0 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
