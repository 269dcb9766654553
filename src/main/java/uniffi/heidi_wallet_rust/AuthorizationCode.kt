/*
 * Serializable pair of optional authorization code fields; each defaults to null when its key is
 * missing from input.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Encoding writes snake_case keys, while decoding also accepts the camelCase names as alternates.
 */
@Serializable
data class AuthorizationCode(
    @JsonNames("issuerState")
    @SerialName("issuer_state")
    val issuerState: String? = null,
    
    
    
    @JsonNames("authorizationServer")
    @SerialName("authorization_server")
    val authorizationServer: String? = null
    
    
)
