/*
 * Models an OAuth authorization server's metadata as one immutable value that
 * kotlinx.serialization can read from and write to JSON. Each property maps to a snake_case key in
 * both directions, and a camelCase alias is also accepted when reading, so a payload using either
 * spelling decodes to the same object. Only issuer, requirePushedAuthorizationRequests and
 * firstPartyUsage lack defaults; every other property falls back to null when its key is absent.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding throws a SerializationException when any of the three properties without a default is
 * missing. For example, {"issuer":"x","require_pushed_authorization_requests":false} is rejected
 * because first_party_usage is absent, while adding "firstPartyUsage":true makes it decode with
 * every list and endpoint left null. Encoding always writes the SerialName spelling, never the
 * JsonNames alias, so a document read in camelCase is written back in snake_case. Under the
 * default Json settings, nullable properties still at their null default are left out of the
 * output, and unknown input keys cause a decoding error.
 */
@Serializable
data class AuthorizationServerMetadata (
    @SerialName("issuer") @JsonNames("issuer")
    val issuer: kotlin.String,
    @SerialName("authorization_endpoint") @JsonNames("authorizationEndpoint")
    val authorizationEndpoint: kotlin.String? = null,
    @SerialName("token_endpoint") @JsonNames("tokenEndpoint")
    val tokenEndpoint: kotlin.String? = null,
    @SerialName("jwks_uri") @JsonNames("jwksUri")
    val jwksUri: kotlin.String? = null,
    @SerialName("registration_endpoint") @JsonNames("registrationEndpoint")
    val registrationEndpoint: kotlin.String? = null,
    @SerialName("scopes_supported") @JsonNames("scopesSupported")
    val scopesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("response_types_supported") @JsonNames("responseTypesSupported")
    val responseTypesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("response_modes_supported") @JsonNames("responseModesSupported")
    val responseModesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("grant_types_supported") @JsonNames("grantTypesSupported")
    val grantTypesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("token_endpoint_auth_methods_supported") @JsonNames("tokenEndpointAuthMethodsSupported")
    val tokenEndpointAuthMethodsSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("token_endpoint_auth_signing_alg_values_supported") @JsonNames("tokenEndpointAuthSigningAlgValuesSupported")
    val tokenEndpointAuthSigningAlgValuesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("service_documentation") @JsonNames("serviceDocumentation")
    val serviceDocumentation: kotlin.String? = null,
    @SerialName("ui_locales_supported") @JsonNames("uiLocalesSupported")
    val uiLocalesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("op_policy_uri") @JsonNames("opPolicyUri")
    val opPolicyUri: kotlin.String? = null,
    @SerialName("op_tos_uri") @JsonNames("opTosUri")
    val opTosUri: kotlin.String? = null,
    @SerialName("revocation_endpoint") @JsonNames("revocationEndpoint")
    val revocationEndpoint: kotlin.String? = null,
    @SerialName("revocation_endpoint_auth_methods_supported") @JsonNames("revocationEndpointAuthMethodsSupported")
    val revocationEndpointAuthMethodsSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("revocation_endpoint_auth_signing_alg_values_supported") @JsonNames("revocationEndpointAuthSigningAlgValuesSupported")
    val revocationEndpointAuthSigningAlgValuesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("introspection_endpoint") @JsonNames("introspectionEndpoint")
    val introspectionEndpoint: kotlin.String? = null,
    @SerialName("introspection_endpoint_auth_methods_supported") @JsonNames("introspectionEndpointAuthMethodsSupported")
    val introspectionEndpointAuthMethodsSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("introspection_endpoint_auth_signing_alg_values_supported") @JsonNames("introspectionEndpointAuthSigningAlgValuesSupported")
    val introspectionEndpointAuthSigningAlgValuesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("code_challenge_methods_supported") @JsonNames("codeChallengeMethodsSupported")
    val codeChallengeMethodsSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("pre_authorized_grant_anonymous_access_supported") @JsonNames("preAuthorizedGrantAnonymousAccessSupported")
    val preAuthorizedGrantAnonymousAccessSupported: kotlin.Boolean? = null,
    @SerialName("pushed_authorization_request_endpoint") @JsonNames("pushedAuthorizationRequestEndpoint")
    val pushedAuthorizationRequestEndpoint: kotlin.String? = null,
    @SerialName("require_pushed_authorization_requests") @JsonNames("requirePushedAuthorizationRequests")
    val requirePushedAuthorizationRequests: kotlin.Boolean,
    @SerialName("dpop_signing_alg_values_supported") @JsonNames("dpopSigningAlgValuesSupported")
    val dpopSigningAlgValuesSupported: kotlin.collections.List<kotlin.String>? = null,
    @SerialName("first_party_usage") @JsonNames("firstPartyUsage")
    val firstPartyUsage: kotlin.Boolean,
    @SerialName("authorization_challenge_endpoint") @JsonNames("authorizationChallengeEndpoint")
    val authorizationChallengeEndpoint: kotlin.String? = null
) {
    // The serialization plugin puts the generated serializer() into this companion, so callers get
    // it as AuthorizationServerMetadata.serializer(). The companion also gives other code a
    // receiver for extension functions on AuthorizationServerMetadata.Companion.
    companion object
}
