/*
 * Checks msg against gs using an existing native signer. Both byte arrays are lowered and passed,
 * with the pointer and a status struct, to the native verify method, and the status is then
 * checked.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerVerifyCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `pointer`: Pointer,
    val `msg`: kotlin.ByteArray,
    val `gs`: kotlin.ByteArray,
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        // The native method returns no value, so the outcome of verification is carried only by
        // status.
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_verify(
            `pointer`,
            FfiConverterByteArray.lower(`msg`),
            FfiConverterByteArray.lower(`gs`),
            status,
        )
        // A failed verification surfaces here through errorHandler; if the check passes, invoke
        // simply returns Unit.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
