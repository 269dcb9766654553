/*
 * Declares a JNA callback with a handle as sole input, writing a buffer result into
 * uniffiOutReturn and status into uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod6 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
