/*
 * Gets a new native pointer for an Hsm by running the Rust clone function, then checks the call
 * status before returning it.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class HsmClonePointerRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val hsm: Hsm,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Throws NullPointerException if hsm.pointer is null or the clone returns null, before any
        // status check.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_hsm(
            hsm.pointer!!,
            status,
        )!!
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
