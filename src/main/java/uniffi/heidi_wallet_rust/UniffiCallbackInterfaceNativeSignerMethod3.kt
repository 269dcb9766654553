/*
 * Declares a JNA callback signature with a handle and by-value msg buffer as inputs, returning a
 * buffer through uniffiOutReturn and status by reference.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod3 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`msg`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
