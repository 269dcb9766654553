/*
 * Builds a native FrostHsm through the with_uuid constructor. Each stored Kotlin argument,
 * including the passphrase callback and the signer, is lowered to its FFI form and passed with the
 * status struct. The resulting pointer is returned only after the status check.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class FrostHsmWithUuidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val baseUrl: String,
    private val email: String,
    private val passphraseCallback: EnterPassphrase,
    private val uuid: String,
    private val attestation: String,
    private val frostSigner: FrostSigner,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    /**
     * The arguments must follow the native constructor's parameter order exactly. Lowering happens
     * when invoke runs, not when this object is created.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue: Any = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frosthsm_with_uuid(
            FfiConverterString.lower(baseUrl),
            FfiConverterString.lower(email),
            FfiConverterTypeEnterPassphrase.lower(passphraseCallback),
            FfiConverterString.lower(uuid),
            FfiConverterString.lower(attestation),
            FfiConverterTypeFrostSigner.lower(frostSigner),
            status
        )!!
        // A null pointer fails the !! above; any other error status is raised by uniffiCheckCallStatus
        // before the pointer is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
