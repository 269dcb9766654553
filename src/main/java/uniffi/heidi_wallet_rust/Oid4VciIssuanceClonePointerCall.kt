/*
 * Wraps the native clone call for an Oid4VciIssuance as a function of the call status. Each run
 * yields a further native handle for the same issuance after the status check.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val issuance: Oid4VciIssuance,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // The issuance pointer and the returned handle are both asserted non-null, so a null
        // issuance pointer throws before the native call.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_oid4vciissuance(issuance.pointer!!, status)!!
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
