/*
 * Declares a JNA callback that native code invokes with a handle, expecting a buffer in
 * uniffiOutReturn and status in uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod10 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
