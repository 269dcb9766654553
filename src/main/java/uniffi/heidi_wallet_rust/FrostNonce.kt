/*
 * A serializable pair of byte arrays, an identifier and a nonce, each mapped to the JSON key of
 * the same name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FrostNonce (
    @SerialName("identifier")
    @JsonNames("identifier")
    val identifier: ByteArray,
    @SerialName("nonce")
    @JsonNames("nonce")
    val nonce: ByteArray,
)
{
    
}
