/*
 * Declares a JNA callback taking a handle whose single-byte result is written through a
 * ByteByReference, with status set by reference.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusStruct

internal interface UniffiCallbackInterfaceNativeSignerMethod9 : com.sun.jna.Callback {
    public fun callback(uniffiHandle: Long,`uniffiOutReturn`: com.sun.jna.ptr.ByteByReference,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,): Unit
}
