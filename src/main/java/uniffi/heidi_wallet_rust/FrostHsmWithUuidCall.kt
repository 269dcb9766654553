package uniffi.heidi_wallet_rust

import kotlin.jvm.functions.Function1
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

/**
 * Passed to a status-checking call wrapper; each argument is lowered to its FFI form only when the
 * native constructor runs, not when this object is built.
 */
internal class FrostHsmWithUuidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val baseUrl: String,
    private val email: String,
    private val passphraseCallback: EnterPassphrase,
    private val uuid: String,
    private val attestation: String,
    private val frostSigner: FrostSigner,
    ) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {

    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val _status = status
        val _pointer = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frosthsm_with_uuid(
            FfiConverterString.lower(baseUrl),
            FfiConverterString.lower(email),
            FfiConverterTypeEnterPassphrase.lower(passphraseCallback),
            FfiConverterString.lower(uuid),
            FfiConverterString.lower(attestation),
            FfiConverterTypeFrostSigner.lower(frostSigner),
            _status
        )!!
        // The pointer is captured before the status check, so a failed call still throws from
        // uniffiCheckCallStatus rather than returning this value.
        val returnValue: Any = _pointer
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
