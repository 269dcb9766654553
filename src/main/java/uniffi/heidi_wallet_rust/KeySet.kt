package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.heidi_util_rust.Value

/**
 * A JSON Web Key Set; each key is kept as a JSON value.
 */
@Serializable
data class KeySet(
    @JsonNames("keys") @SerialName("keys") val keys: List<Value>,
)
