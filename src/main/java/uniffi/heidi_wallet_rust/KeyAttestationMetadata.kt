/*
 * Serializable metadata holding two string lists. JSON writes them under snake_case names, and
 * reading also accepts the camelCase names.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class KeyAttestationMetadata (
    @SerialName("key_storage")@JsonNames("keyStorage") val `keyStorage`: List<String>,
    @SerialName("user_authentication")@JsonNames("userAuthentication") val `userAuthentication`: List<String>
)
