/*
 * Bundles a credential for presentation with its descriptor map text, string values and response
 * id, serialized with kotlinx.serialization.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Writes snake_case keys; JsonNames also accepts the camelCase keys when decoding.
 */
@Serializable
data class PresentableCredential(
    @SerialName("credential") @JsonNames("credential")val credential: VerifiableCredential,
    @SerialName("descriptor_map") @JsonNames("descriptorMap")val descriptorMap: String,
    @SerialName("values") @JsonNames("values")val values: Map<String, String>,
    @SerialName("response_id") @JsonNames("responseId")val responseId: String,
)
