/*
 * Models three kinds of token request as subclasses of one sealed class, which is serialized
 * through TokenRequestPolySerializer. Each field is written under its snake_case SerialName, while
 * JsonNames lets decoding also accept the camelCase spelling.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

// Token request for obtaining access tokens
@Serializable(with = TokenRequestPolySerializer::class)
public sealed class TokenRequest {
    /**
     * Only code has no default; codeVerifier, redirectUri and clientId become null when absent.
     */
    @Serializable
    data class AuthorizationCode(
        @JsonNames("code")
        @SerialName("code")
        val `code`: kotlin.String,
        @JsonNames("codeVerifier")
        @SerialName("code_verifier")
        val `codeVerifier`: kotlin.String? = null,
        @JsonNames("redirectUri")
        @SerialName("redirect_uri")
        val `redirectUri`: kotlin.String? = null,
        @JsonNames("clientId")
        @SerialName("client_id")
        val `clientId`: kotlin.String? = null,
    ) : TokenRequest()

    /**
     * refreshToken has no default even though it follows the optional clientId, which defaults to
     * null.
     */
    @Serializable
    data class TokenRefresh(
        @JsonNames("clientId")
        @SerialName("client_id")
        val `clientId`: kotlin.String? = null,
        @JsonNames("refreshToken")
        @SerialName("refresh_token")
        val `refreshToken`: kotlin.String,
    ) : TokenRequest()

    /**
     * preAuthorizedCode has no default, while txCode stays null when absent.
     */
    @Serializable
    data class PreAuthorizedCode(
        @JsonNames("preAuthorizedCode")
        @SerialName("pre_authorized_code")
        val `preAuthorizedCode`: kotlin.String,
        @JsonNames("txCode")
        @SerialName("tx_code")
        val `txCode`: kotlin.String? = null,
    ) : TokenRequest()
}
