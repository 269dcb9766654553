/*
 * Starts a native Oid4VciIssuance from OIDC settings, a wallet backend and a signer, as a function
 * of the call status. All three arguments are lowered to pointers, whereas the metadata
 * constructor passes its metadata as a buffer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceInitIssuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val oidcSettings: OidcSettings,
    private val walletBackend: WalletBackend,
    private val authKey: NativeSigner,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val oidcSettings_cloned: Pointer = FfiConverterTypeOidcSettings.lower(oidcSettings)
        val walletBackend_cloned: Pointer = FfiConverterTypeWalletBackend.lower(walletBackend)
        val authKey_cloned: Pointer = FfiConverterTypeNativeSigner.lower(authKey)
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_init_issuance(oidcSettings_cloned,walletBackend_cloned,authKey_cloned,status)
        uniffiCheckCallStatus(errorHandler, status) 
        // The status is checked first, so a failed call raises its lifted error rather than a null
        // assertion.
        return returnValue!!
    }
}
