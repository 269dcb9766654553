/*
 * Holds an OAuth pushed authorization request that kotlinx.serialization writes under snake_case
 * keys, such as client_id, while decoding also accepts each camelCase property name as an
 * alternate key.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Only responseType and clientId must be present when decoding; the other six fields default to
 * null when their keys are missing.
 */
@Serializable
data class PushedAuthorizationRequest(
    @JsonNames("responseType")
    @SerialName("response_type")
    val responseType: String,
    
    @JsonNames("clientId")
    @SerialName("client_id")
    val clientId: String,
    
    @JsonNames("redirectUri")
    @SerialName("redirect_uri")
    val redirectUri: String? = null,
    
    @JsonNames("scope")
    @SerialName("scope")
    val scope: String? = null,
    
    @JsonNames("state")
    @SerialName("state")
    val state: String? = null,
    
    @JsonNames("codeChallenge")
    @SerialName("code_challenge")
    val codeChallenge: String? = null,
    
    @JsonNames("codeChallengeMethod")
    @SerialName("code_challenge_method")
    val codeChallengeMethod: String? = null,
    
    @JsonNames("issuerState")
    @SerialName("issuer_state")
    val issuerState: String? = null
)
