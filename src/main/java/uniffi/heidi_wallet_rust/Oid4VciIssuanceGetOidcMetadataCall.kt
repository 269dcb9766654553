/*
 * Fetches the OIDC metadata of the Oid4VciIssuance behind pointer through one native call. The raw
 * native result is returned after the status check, and no conversion to a Kotlin type happens
 * here.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceGetOidcMetadataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // A null native result is asserted away before the status is checked.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_oidc_metadata(pointer, status)!!
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
