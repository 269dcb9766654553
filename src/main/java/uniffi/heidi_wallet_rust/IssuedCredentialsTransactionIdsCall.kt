/*
 * Calls the native transaction-ids method for the object behind a raw pointer, then checks the
 * call status with the supplied handler before returning.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

// Native call for IssuedCredentials.transactionIds(); the status is checked after the call returns.
class IssuedCredentialsTransactionIdsCall<E : Exception>(
    private val errorHandler: UniffiRustCallStatusErrorHandler<E>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_issuedcredentials_transaction_ids(
        pointer,
        status).also {
        // Running the check inside `also` keeps the native value as the result. That value is
        // returned as Any, not as the List<String> that the interface method declares.
        uniffiCheckCallStatus(errorHandler, status)
    }
}

}
