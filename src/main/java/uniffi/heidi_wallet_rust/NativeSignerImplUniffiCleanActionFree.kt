/*
 * Wraps the native free_nativesigner call on the stored pointer as a status-taking function,
 * checking the status afterwards and returning the nullable native result.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplUniffiCleanActionFree(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // No !! here, since the return type is nullable.
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_nativesigner(
            ptr,
            status
        ).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
