/*
 * Wraps the native clone of a WalletBackend as a function of the call status and returns the new
 * native pointer made from the backend's current pointer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class WalletBackendClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler<*>, private val backend: WalletBackend) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> { override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
    val cloned = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_walletbackend(
        backend.pointer!!,
        status
    )!!
    // Any Rust error recorded in status is raised through errorHandler before the pointer is
    // returned.
    uniffiCheckCallStatus(errorHandler, status)
    return cloned
}}
