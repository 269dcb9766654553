/*
 * Holds a request URI and its expiry; decoding accepts camelCase or snake_case field names, while
 * encoding writes snake_case.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class AuthorizationRequestReference(

    @JsonNames("requestUri")
    @SerialName("request_uri")
    val requestUri: String,

    @JsonNames("expiresIn")
    @SerialName("expires_in")
    val expiresIn: UInt,
)
