/*
 * Declares a JNA callback taking just a handle; it fills the uniffiOutReturn buffer struct and
 * sets uniffiCallStatus on return.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod4 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
