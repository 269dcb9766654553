/*
 * Wraps the native alg method as a function object that takes a status struct, calls the method
 * with the stored pointer, and checks the status afterwards.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplAlgCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // A null return fails the !! before the status check runs.
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_nativesigner_alg(
            ptr,
            status
        )!!.also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
