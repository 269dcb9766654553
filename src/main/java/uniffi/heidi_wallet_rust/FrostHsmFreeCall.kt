/*
 * Releases a native FrostHsm handle by passing its pointer to the library's free function, then
 * raises any error status through the given handler.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class FrostHsmFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    /**
     * The status can only be checked after the native call has filled it, and Unit is returned
     * because free yields no value.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_frosthsm(
                ptr,
                status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
