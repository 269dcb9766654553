/*
 * Declares a JNA callback taking a handle and a by-value keyType buffer, returning a pointer
 * through PointerByReference and status through uniffiCallStatus.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceSignerFactoryMethod0 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`keyType`: RustBufferStruct.ByValue,`uniffiOutReturn`: com.sun.jna.ptr.PointerByReference,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
