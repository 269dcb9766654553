/*
 * Fetches the passphrase split held by an existing native signer. The pointer and a status struct
 * go to the native getter, and the buffer comes back after the status is checked.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerGetPassphraseSplitCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_passphrase_split(
            `pointer`,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The buffer is still serialized; no lifting to PassphraseSplit happens in this class.
        return returnValue
    }
}
