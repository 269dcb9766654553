/*
 * Holds the issuer's OIDC metadata as a serializable data class whose values are plain strings. It
 * is written under the snake_case keys and read from either those keys or the camelCase
 * alternatives. Only authorizationMetadata may be absent, and it then becomes null.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The oidc metadata of the issuer server.
 */
@OptIn(ExperimentalUnsignedTypes::class, ExperimentalSerializationApi::class) @Serializable
data class OidcMetadata (
    @SerialName("oidc_settings")
    @JsonNames("oidcSettings")
    val `oidcSettings`: kotlin.String, 
    @SerialName("credential_issuer_metadata")
    @JsonNames("credentialIssuerMetadata")
    val `credentialIssuerMetadata`: kotlin.String, 
    @SerialName("authorization_metadata")
    @JsonNames("authorizationMetadata")
    val `authorizationMetadata`: kotlin.String? = null, 
    @SerialName("credential_configuration_ids")
    @JsonNames("credentialConfigurationIds")
    val `credentialConfigurationIds`: kotlin.String) {
    
    /**
     * The empty companion object lets other code declare extension functions on
     * OidcMetadata.Companion.
     */
    companion object
}
