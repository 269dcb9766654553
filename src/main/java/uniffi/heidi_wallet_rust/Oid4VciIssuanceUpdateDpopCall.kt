/*
 * Passes a new DpopAuth to the Oid4VciIssuance behind pointer through one native method call, as a
 * function of the call status. The status is checked after the call, and the raw result is then
 * returned.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceUpdateDpopCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
    private val dpopAuth: DpopAuth,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // DpopAuth is lowered to a cloned pointer before the call.
        val dpopAuth_lowered: Pointer = FfiConverterTypeDpopAuth.lower(dpopAuth)
        // The result is passed through without a non-null assertion, as in the free call.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_update_dpop(pointer,dpopAuth_lowered,status)
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
