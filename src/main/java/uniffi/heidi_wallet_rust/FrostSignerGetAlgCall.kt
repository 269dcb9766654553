/*
 * Reads the algorithm of an existing native signer. invoke passes the signer pointer and a status
 * struct to the native getter, checks the status and hands back the raw buffer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerGetAlgCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_alg(
            `pointer`,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The buffer stays in FFI form; the String that getAlg in FrostSignerInterface declares is
        // not produced here.
        return returnValue
    }
}
