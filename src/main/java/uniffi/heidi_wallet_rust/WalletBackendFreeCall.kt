/*
 * Wraps the native free of a WalletBackend pointer as a function of the call status, so that the
 * Rust object behind ptr is released.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class WalletBackendFreeCall(private val errorHandler: UniffiRustCallStatusErrorHandler<*>, private val ptr: Pointer) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> { override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_walletbackend(
        ptr,
        status
    )
    // A failure reported by Rust surfaces through errorHandler.
    uniffiCheckCallStatus(errorHandler, status)

}}
