/*
 * Declares a JNA callback signature with a handle plus by-value msg buffer input; output lands in
 * uniffiOutReturn, outcome in uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceBatchSignerMethod1 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`msg`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
