/*
 * Decodes a credential offer from JSON under snake_case keys and also accepts the camelCase names.
 * An offer without grants still decodes, with grants left null.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class CredentialOfferParameters(
    @JsonNames("credentialIssuer")
    @SerialName(value = "credential_issuer")
    val credentialIssuer: String,
    @JsonNames("credentialConfigurationIds")
    @SerialName(value = "credential_configuration_ids")
    val credentialConfigurationIds: List<String>,
    @JsonNames("grants")
    @SerialName("grants")
    val grants: Grants? = null // Grants is optional
)
