/*
 * Holds a backup as a list of byte-array shares, serialized under the key "shares".
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Backup (
    @SerialName("shares")
    @JsonNames("shares")
    val shares: List<ByteArray>
)
