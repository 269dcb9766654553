package ch.ubique.heidi.wallet

import app.cash.sqldelight.ColumnAdapter

/**
 * Row of the activity table with columns named as stored. The flags is_verified and is_trusted are
 * Long rather than Boolean, and a null type means the type column holds NULL.
 */
data class ActivityEntity(
    val id: Long,
    val type: ch.ubique.heidi.wallet.credentials.activity.ActivityType?,
    val content: kotlin.String,
    val frameworkId: kotlin.String?,
    val base_url: kotlin.String,
    val identity_jwt: kotlin.String?,
    val issuance_jwt: kotlin.String?,
    val verification_jwt: kotlin.String?,
    val is_verified: kotlin.Long,
    val is_trusted: kotlin.Long,
    val inserted_at: kotlin.Long,
    val identity_id: kotlin.Long,
    val credential_id: kotlin.Long,
) {
    /**
     * Only type needs a custom adapter; it converts ActivityType to and from its String column
     * form.
     */
    class Adapter(
        public val typeAdapter: ColumnAdapter<ch.ubique.heidi.wallet.credentials.activity.ActivityType, kotlin.String>,
    )
}
