/*
 * Carries an unsigned batch size that is written as batch_size and can also be read from
 * batchSize.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class BatchCredentialIssuance (
    @SerialName("batch_size") @JsonNames("batchSize") 
    val `batchSize`: ULong
) {
}
