/*
 * Releases a native signer handle by passing its pointer and a status struct to the native free
 * function, then checking that status.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerCleanActionCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_frostsigner(
            `pointer`,
            status,
        )
        // The check runs only after the native free has returned, so any error it reports concerns
        // the release itself.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
