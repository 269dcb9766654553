/*
 * Holds a commitment's identifier and signing commitment as raw bytes, serializable with
 * kotlinx.serialization.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Encoding writes the snake_case keys, while decoding also accepts the camelCase spellings.
 */
@Serializable
data class Commitment(
    @SerialName(value = "identifier")
    @JsonNames("identifier")
    val `identifier`: ByteArray,
    @SerialName(value = "signing_commitment")
    @JsonNames("signingCommitment")
    val `signingCommitment`: ByteArray,
) {
    companion object {}
}
