package uniffi.heidi_wallet_rust

import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

/**
 * Asks the native side for a second handle to the same object; hsm.pointer must be non-null or !!
 * throws.
 */
internal class FrostHsmCloneCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val hsm: FrostHsm,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_frosthsm(
                    hsm.pointer!!,
                    status)!!
        // A null pointer fails the !! above first; any other error status is raised here through errorHandler.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
