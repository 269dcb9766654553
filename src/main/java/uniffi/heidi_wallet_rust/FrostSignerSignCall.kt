/*
 * Signs a payload with an existing native signer. The payload, passphrase and email are lowered to
 * FFI form in the native parameter order, after the signer pointer, and passed with a status
 * struct in a single native call. The raw result buffer is returned once the status check passes.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerSignCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
    val `payload`: kotlin.ByteArray,
    val `passphrase`: kotlin.String,
    val `email`: kotlin.String,
) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        // Lowering happens in argument order, so each converted value exists only for the duration
        // of this one call.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_sign(
            `pointer`,
            FfiConverterByteArray.lower(`payload`),
            FfiConverterString.lower(`passphrase`),
            FfiConverterString.lower(`email`),
            status,
        )
        // This check comes before the return, so a signature buffer is never handed back from a
        // call whose status reports an error.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
