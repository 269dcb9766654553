/*
 * Value holder for an identity: an id, a name, token text, an issuer URL and several nullable
 * fields.
 */
package ch.ubique.heidi.wallet

data class IdentityEntity (
    val id: Long,
    val name: String,
    val tokens: String,
    val frost_blob: String?,
    val emergency_tokens: String?,
    val oidc_settings: String?,
    val fk_issuer_url: String,
    val credential_configuration_ids: String?,
    val is_pid: Long?
)
