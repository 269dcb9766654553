/*
 * Builds an Oid4VciIssuance on the native side from OIDC metadata, a wallet backend and a signer,
 * as a function of the call status. The metadata is serialized into a RustBuffer. The backend and
 * signer are each lowered to a pointer. All three go with the status to the native constructor,
 * and the returned handle is given back only once the status check passes.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class Oid4VciIssuanceFromMetadataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val oidcMetadata: OidcMetadata,
    private val walletBackend: WalletBackend,
    private val authKey: NativeSigner,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // Arguments are lowered inside invoke, so each run of the call lowers them anew.
        val oidcMetadata_lowered: RustBufferStruct.ByValue = FfiConverterTypeOidcMetadata.lower(oidcMetadata)
        val walletBackend_cloned: Pointer = FfiConverterTypeWalletBackend.lower(walletBackend)
        val authKey_cloned: Pointer = FfiConverterTypeNativeSigner.lower(authKey)
        // A failed call returns no handle: the status is checked before the handle is asserted.
        val returnValue = UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_from_metadata(oidcMetadata_lowered,walletBackend_cloned,authKey_cloned,status)
        uniffiCheckCallStatus(errorHandler, status) 
        return returnValue!!
    }
}
