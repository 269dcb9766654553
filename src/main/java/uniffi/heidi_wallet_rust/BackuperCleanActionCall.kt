/*
 * Wraps the native free call for a Backuper's raw pointer as a function taking a call status, so
 * the handle is released through a status-checked call.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class BackuperCleanActionCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer,
): (UniffiRustCallStatusStruct.ByReference) -> Any {


override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_backuper(ptr, status)
 
.also {
                // Runs after the free call returns, so a non-success status set by native code is
                // handed to errorHandler.
                uniffiCheckCallStatus(errorHandler, status)
            }
        }
            
    }
