/*
 * Wraps the native clone of an IssuedCredentials pointer as a function over a call-status struct,
 * and checks that status with the given error handler after the native call.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

// Native call that clones the pointer held by an IssuedCredentials instance.
class IssuedCredentialsClonePointerCall<E : Exception>(
    private val errorHandler: UniffiRustCallStatusErrorHandler<E>,
    private val credentials: IssuedCredentials,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    // The `!!` on `credentials.pointer` throws NullPointerException when the pointer is null, and
    // the one on the result throws before the status check ever runs.
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_issuedcredentials(
        credentials.pointer!!,
        status)!!.also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}

}
