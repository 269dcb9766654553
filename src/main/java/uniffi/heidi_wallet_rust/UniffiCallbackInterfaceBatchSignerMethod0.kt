/*
 * Declares a JNA callback taking a handle and a by-value msg buffer, writing its result into
 * uniffiOutReturn and status into uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceBatchSignerMethod0 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`msg`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
