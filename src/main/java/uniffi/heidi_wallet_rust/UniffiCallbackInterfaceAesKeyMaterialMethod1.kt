/*
 * Declares a JNA callback signature: native code passes a handle, the result goes into
 * uniffiOutReturn, and errors go into uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceAesKeyMaterialMethod1 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
