/*
 * Holds a pre-authorized code grant for JSON (de)serialization; it encodes snake_case keys, while
 * @JsonNames lets decoding also accept the camelCase spellings.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Only pre_authorized_code is required; the other fields default to null, so JSON without them
 * still decodes.
 */
@Serializable

data class PreAuthorizedCode (
@JsonNames("preAuthorizedCode")
@SerialName(value = "pre_authorized_code") val preAuthorizedCode: kotlin.String,
@JsonNames("txCode")
@SerialName(value = "tx_code") val txCode: TransactionCode? = null,
 @JsonNames("interval")
 val interval: kotlin.Long? = null,
@JsonNames("authorizationServer")
@SerialName(value = "authorization_server") val authorizationServer: kotlin.String? = null

)
