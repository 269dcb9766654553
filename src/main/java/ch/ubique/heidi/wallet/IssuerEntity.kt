/*
 * Value holder pairing an issuer URL with its metadata text and an updated_at Long.
 */
package ch.ubique.heidi.wallet

data class IssuerEntity(
    val url: String,
    val credential_issuer_metadata: String,
    val authorization_server_metadata: String?,
    val updated_at: Long
)
