/*
 * Holds two optional grant kinds, written under snake_case JSON keys.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding also accepts the camelCase keys, and an absent key leaves its field null.
 */
@Serializable
data class Grants (
    @SerialName("authorization_code")
    @JsonNames("authorizationCode")
    val authorizationCode: AuthorizationCode? = null,
    @SerialName("pre_authorized_code")
    @JsonNames("preAuthorizedCode")
    val preAuthorizedCode: PreAuthorizedCode? = null
)
