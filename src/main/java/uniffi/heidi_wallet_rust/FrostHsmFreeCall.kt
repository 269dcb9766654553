package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import kotlin.jvm.functions.Function1
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

/**
 * Releases the native object behind ptr; the pointer must not be used again after this call
 * returns.
 */
internal class FrostHsmFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val _status = status
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_frosthsm(
                ptr,
                _status)
        // The native free returns nothing, so Unit stands in to satisfy the Any return type.
        val returnValue: Any = Unit
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
