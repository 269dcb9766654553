/*
 * Holds a key id and public key bytes; JSON decoding accepts snake_case or camelCase names, while
 * encoding writes snake_case.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class HsmBatchKey(
    @JsonNames("keyId")
    @SerialName("key_id")
    val keyId: String,
    @JsonNames("publicKey")
    @SerialName("public_key")
    val publicKey: ByteArray,
)
