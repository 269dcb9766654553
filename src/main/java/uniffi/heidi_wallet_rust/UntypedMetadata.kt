package uniffi.heidi_wallet_rust

import uniffi.heidi_util_rust.Value

/**
 * Metadata of the authorization server and the credential issuer, kept as untyped values.
 */
data class UntypedMetadata (
    val `authorizationServerMetadata`: Value,
    val `credentialIssuerMetadata`: Value
) {
    /**
     * Empty companion object lets extension functions be attached to the type from outside.
     */
    companion object
}
