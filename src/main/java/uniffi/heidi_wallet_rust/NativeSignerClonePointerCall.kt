/*
 * Wraps one native clone call as a function of the call status. Running it with a status struct
 * yields a further native handle for the object held by the given NativeSignerImpl.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class NativeSignerClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val impl: NativeSignerImpl,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Both the stored pointer and the returned handle are asserted non-null, so a null impl
        // pointer throws before any native call is made.
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_nativesigner(impl.pointer!!, status)!!
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue
    }
}
