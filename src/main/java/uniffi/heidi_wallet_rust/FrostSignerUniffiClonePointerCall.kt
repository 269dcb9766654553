/*
 * Creates another native handle for the same signer by passing the signer's current pointer and a
 * status struct to the native clone function. The new pointer is returned after the status check.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerUniffiClonePointerCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `signer`: FrostSigner,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        // Both !! operators run before the status check. A null signer pointer, or a null returned
        // handle, therefore raises NullPointerException here rather than going through
        // errorHandler.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_frostsigner(
            `signer`.pointer!!,
            status,
        )!!
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
