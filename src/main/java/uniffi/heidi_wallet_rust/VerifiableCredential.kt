/*
 * Holds one credential record for kotlinx serialization: numeric ids with name, metadata and
 * payload as plain strings.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable

@Serializable
data class VerifiableCredential(
    @kotlinx.serialization.json.JsonNames("id") val `id`: Long, 
    @kotlinx.serialization.json.JsonNames("identityId") @kotlinx.serialization.SerialName("identity_id") val `identityId`: Long, 
    @kotlinx.serialization.json.JsonNames("name") val `name`: String, 
    @kotlinx.serialization.json.JsonNames("metadata") val `metadata`: String, 
    @kotlinx.serialization.json.JsonNames("payload") val `payload`: String, 
) {
}
