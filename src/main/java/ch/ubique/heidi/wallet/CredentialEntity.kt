/*
 * Holds one row of the credential table, with columns named as stored, plus converters for two
 * typed columns.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.ColumnAdapter

/**
 * fk_oca_bundle_url is the only nullable field; used and created_at are stored as Long.
 */
data class CredentialEntity(
    val id: kotlin.Long,
    val name: kotlin.String,
    val metadata: kotlin.String,
    val key_material_type: ch.ubique.heidi.credentials.models.metadata.KeyMaterialType,
    val credential_type: ch.ubique.heidi.credentials.models.credential.CredentialType,
    val payload: kotlin.String,
    val doc_type: kotlin.String,
    val fk_oca_bundle_url: kotlin.String?,
    val fk_identity_id: kotlin.Long,
    val used: kotlin.Long,
    val created_at: kotlin.Long,
) {
    /**
     * Each ColumnAdapter converts its column's type to and from the String stored in the database.
     */
    class Adapter(
        public val key_material_typeAdapter: ColumnAdapter<ch.ubique.heidi.credentials.models.metadata.KeyMaterialType, kotlin.String>,
        public val credential_typeAdapter: ColumnAdapter<ch.ubique.heidi.credentials.models.credential.CredentialType, kotlin.String>,
    )
}
