/*
 * Chooses which TokenRequest subtype serializer decodes a JSON value, judging only by which keys
 * the object carries. Values are never read here; the returned subtype serializer does the real
 * decoding. Refresh-token and pre-authorized-code keys are matched in both camelCase and
 * snake_case spellings.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object TokenRequestPolySerializer : JsonContentPolymorphicSerializer<TokenRequest>(TokenRequest::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<TokenRequest> {
        val code = "code"
        val alternativecode = "code"
        val refreshToken = "refreshToken"
        val alternativerefreshToken = "refresh_token"
        val preAuthorizedCode = "preAuthorizedCode"
        val alternativepreAuthorizedCode = "pre_authorized_code"

        // Each flag is false for any non-object element (array, primitive, JSON null), so such
        // input always reaches the exception below.
        val isAuthorizationCode = when {
            element !is JsonObject -> false
            element.containsKey(code) || element.containsKey(alternativecode) -> true
            else -> false
        }
        val isTokenRefresh = when {
            element !is JsonObject -> false
            element.containsKey(refreshToken) || element.containsKey(alternativerefreshToken) -> true
            else -> false
        }
        val isPreAuthorizedCode = when {
            element !is JsonObject -> false
            element.containsKey(preAuthorizedCode) || element.containsKey(alternativepreAuthorizedCode) -> true
            else -> false
        }

        // This order sets priority when several keys appear: {"code": "x", "refresh_token": "y"}
        // yields AuthorizationCode. Only an object with none of the listed keys throws.
        return when {
            isAuthorizationCode -> TokenRequest.AuthorizationCode.serializer()
            isTokenRefresh -> TokenRequest.TokenRefresh.serializer()
            isPreAuthorizedCode -> TokenRequest.PreAuthorizedCode.serializer()
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
