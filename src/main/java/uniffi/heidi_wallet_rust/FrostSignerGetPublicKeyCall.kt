/*
 * Asks an existing native signer for its public key. The pointer and a status struct are passed to
 * the native method, and the result buffer is returned once the status check succeeds.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerGetPublicKeyCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_public_key(
            `pointer`,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The bytes stay wrapped in the raw buffer, and no ByteArray is extracted in this class.
        return returnValue
    }
}
