/*
 * Holds a deferred issuance result with two required strings. Writes snake_case keys, and through
 * JsonNames also accepts camelCase keys on decoding.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Deferred(
                    @JsonNames("transactionCode") @SerialName("transaction_code") val transactionCode: String,
                    @JsonNames("credentialConfigurationId") @SerialName("credential_configuration_id") val credentialConfigurationId: String)
