/*
 * Calls the native tokens method on a raw object pointer. It passes a status struct for the native
 * side to fill, then checks that status with the supplied error handler.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

// Native call for IssuedCredentials.tokens(); the status is checked after the call returns.
class IssuedCredentialsTokensCall<E : Exception>(
    private val errorHandler: UniffiRustCallStatusErrorHandler<E>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    // Unlike the clone call, this has no non-null assertion on the result, so whatever the native
    // function returns passes through unchanged.
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_issuedcredentials_tokens(
        pointer,
        status).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}

}
