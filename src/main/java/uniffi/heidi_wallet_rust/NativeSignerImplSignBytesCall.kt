/*
 * Captures a byte message and pointer, and on invoke passes both, with the message lowered to its
 * FFI form, to the native sign_bytes method, then checks the status.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplSignBytesCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
    private val msg: ByteArray
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Lowering happens per invoke, not at construction, so msg is converted on each call.
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_nativesigner_sign_bytes(
            ptr,
                FfiConverterByteArray.lower(msg),
            status
        )!!.also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
