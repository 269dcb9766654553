/*
 * Holds a string message and pointer; invoke lowers the message with FfiConverterString, calls the
 * native sign method with it and the status struct, then checks that status.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplSignCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
    private val msg: String
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // The !! turns a null native result into an exception before status is checked.
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_nativesigner_sign(
            ptr,
                FfiConverterString.lower(msg),
            status
        )!!.also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
