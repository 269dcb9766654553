/*
 * Carries a batch reply: HsmBatchKey entries plus raw signature bytes, with identical JSON names
 * when encoding and decoding.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class HsmBatchResponse(
    @SerialName("keys")
    @JsonNames("keys")
    val keys: List<HsmBatchKey>,
    @SerialName("signature")
    @JsonNames("signature")
    val signature: ByteArray
)
