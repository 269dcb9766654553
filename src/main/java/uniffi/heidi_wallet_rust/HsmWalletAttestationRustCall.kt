/*
 * Fetches the wallet attestation for the Hsm behind a pointer by calling the Rust getter, and
 * returns its raw result once the status check passes.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class HsmWalletAttestationRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Throws NullPointerException if Rust hands back null, before the status is checked.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_get_wallet_attestation(
            pointer,
            status,
        )!!
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
