/*
 * Models a token response: each property is written under its snake_case SerialName and can also
 * be read from its camelCase JsonNames alias.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * accessToken and tokenType have no defaults, so decoding fails if either is absent. Both expiry
 * fields may arrive as string or number via StringOrIntPolySerializer.
 */
@Serializable
data class TokenResponse (@JsonNames("accessToken") @SerialName("access_token") val accessToken: String, @JsonNames("tokenType") @SerialName("token_type") val tokenType: String, @JsonNames("expiresIn") @SerialName("expires_in") @Serializable(with = StringOrIntPolySerializer::class) val expiresIn: StringOrInt? = null, @JsonNames("refreshToken") @SerialName("refresh_token") val refreshToken: String? = null, @JsonNames("scope") @SerialName("scope") val scope: String? = null, @JsonNames("cNonce") @SerialName("c_nonce") val cNonce: String? = null, @JsonNames("cNonceExpiresIn") @SerialName("c_nonce_expires_in") @Serializable(with = StringOrIntPolySerializer::class) val cNonceExpiresIn: StringOrInt? = null
) {
}
