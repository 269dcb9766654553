/*
 * Calls the native private_key_exportable method with the stored pointer and the given status
 * struct, then checks that status before returning.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

class NativeSignerImplPrivateKeyExportableCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val ptr: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Unlike the sibling calls there is no !!, so the native result is returned as is, with no
        // null rejection.
        return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_nativesigner_private_key_exportable(
            ptr,
            status
        ).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
