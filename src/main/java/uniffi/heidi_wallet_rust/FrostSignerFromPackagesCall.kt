/*
 * Builds a new native signer from key splits, a passphrase split and a public key package, and
 * returns the raw handle. Each Kotlin argument is lowered to its FFI form, in the native parameter
 * order, within the single constructor call. The status that the native side fills in is checked
 * before the handle is handed back.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class FrostSignerFromPackagesCall(
    val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    val `splits`: List<Split>,
    val `passPhrasePart`: PassphraseSplit,
    val `pubKeyPackage`: kotlin.ByteArray,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        // A failed call returns no handle; the status check below raises its error through
        // errorHandler.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frostsigner_from_packages(
            FfiConverterSequenceTypeSplit.lower(`splits`),
            FfiConverterTypePassphraseSplit.lower(`passPhrasePart`),
            FfiConverterByteArray.lower(`pubKeyPackage`),
            status,
        )
        // This runs before the return, so when the check throws, the caller never receives a
        // handle from a call whose status reports failure.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
