/*
 * Frees the native Hsm object behind a pointer, as a callable that receives a Rust call status
 * struct.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class HsmCleanActionRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_hsm(pointer, status)
        // The status is checked after the free so that a Rust-side error reaches the handler.
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
