/*
 * Builds a native Hsm from a uuid. Each Kotlin argument is lowered to its FFI form and passed,
 * with the call status, to the Rust constructor. The resulting pointer is returned only after the
 * status check.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class HsmFromUuidRustCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val pinCallback: EnterPin,
    private val nativeSigner: NativeSigner,
    private val keyMaterial: AesKeyMaterial,
    private val baseUrl: String,
    private val walletAttestation: kotlin.String,
    private val uuid: kotlin.String,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Arguments must follow the Rust constructor's parameter order, with status last; !!
        // throws NullPointerException on a null result.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_hsm_from_uuid(
            FfiConverterTypeEnterPin.lower(pinCallback),
            FfiConverterTypeNativeSigner.lower(nativeSigner),
            FfiConverterTypeAesKeyMaterial.lower(keyMaterial),
            FfiConverterString.lower(baseUrl),
            FfiConverterString.lower(walletAttestation),
            FfiConverterString.lower(uuid),
            status,
        )!!
        // Any failure recorded in status is raised through errorHandler before the pointer is
        // returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
