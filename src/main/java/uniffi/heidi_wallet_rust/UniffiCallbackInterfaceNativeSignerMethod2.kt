/*
 * Declares a JNA callback taking a handle and a msg buffer passed by value; the buffer result goes
 * into uniffiOutReturn, status into uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod2 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`msg`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
