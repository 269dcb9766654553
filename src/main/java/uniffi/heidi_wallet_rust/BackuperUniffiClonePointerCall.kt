/*
 * Wraps the native clone call for a Backuper's pointer as a function taking a call status and
 * returning the new native pointer once the status is checked.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class BackuperUniffiClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val backuper: Backuper,
): (UniffiRustCallStatusStruct.ByReference) -> Any {


override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    // backuper.pointer must be set, and a null pointer on either side throws before the status
    // check runs.
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_backuper(
        backuper.pointer!!,
        status
    )!!
 
.also {
                uniffiCheckCallStatus(errorHandler, status)
            }
        }
            
    }
