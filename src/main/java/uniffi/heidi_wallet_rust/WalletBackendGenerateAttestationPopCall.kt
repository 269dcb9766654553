/*
 * Wraps the native generate_wallet_attestation_pop method as a function of the call status. Each
 * argument is lowered to its FFI form, and Rust's raw result buffer is returned only after the
 * status check.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class WalletBackendGenerateAttestationPopCall(private val errorHandler: UniffiRustCallStatusErrorHandler<*>, private val `pointer`: Pointer, private val `key`: NativeSigner, private val `clientId`: String, private val `credentialIssuerUrl`: String, private val `nonce`: String?) : Function1<UniffiRustCallStatusStruct.ByReference, RustBufferStruct.ByValue> { override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
    val value = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_walletbackend_generate_wallet_attestation_pop(
        `pointer`,
        FfiConverterTypeNativeSigner.lower(key), FfiConverterString.lower(clientId), FfiConverterString.lower(credentialIssuerUrl), FfiConverterOptionalString.lower(nonce),status)!!
    uniffiCheckCallStatus(errorHandler, status)
    // The buffer is still serialized here, because this class does not lift it to a String.
    return value
}}
