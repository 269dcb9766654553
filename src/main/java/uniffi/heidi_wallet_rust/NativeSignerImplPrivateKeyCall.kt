/*
 * Calls the native private_key method with the stored pointer when invoked, then checks the
 * caller's status struct through errorHandler before returning the result.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplPrivateKeyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_nativesigner_private_key(
            ptr,
            status
        )!!.also {
            // The check follows the call because the native method fills in status.
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
