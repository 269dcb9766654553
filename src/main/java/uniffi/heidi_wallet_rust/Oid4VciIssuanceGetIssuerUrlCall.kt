/*
 * Reads the issuer URL of the Oid4VciIssuance behind pointer through one native call. The raw
 * native result is returned after the status check, and converting it to a Kotlin value is left to
 * the caller.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceGetIssuerUrlCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // A null native result is asserted away before the status is checked.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_issuer_url(pointer, status)!!
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
