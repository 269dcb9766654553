/*
 * Wraps the native get_wallet_attestation method as a callable that takes a call-status struct and
 * returns the raw native result once the status check passes.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class FrostHsmGetWalletAttestationCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Unlike the clone and constructor calls, this result has no null assertion, so a null
        // return passes through to the caller.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_get_wallet_attestation(
            pointer,
            status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
