/*
 * Wraps the native free call for an Oid4VciIssuance handle as a function of the call status. The
 * status is checked after the call, so a reported failure surfaces through errorHandler.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Unlike the clone and getter calls, this return value is passed through without a
        // non-null assertion.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_oid4vciissuance(ptr, status)
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
