/*
 * Holds one stored credential's identifiers, key storage details, timestamps, payloads and
 * verification state as a single immutable value.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.credentials.models.metadata.KeyStorage

/**
 * As a data class, instances compare by all twelve fields and can be changed via copy; the public
 * key, timestamps, both payloads and signature result may be null.
 */
data class CredentialUiModel(
    val id: Long,
    val type: CredentialType,
    val storage: KeyStorage,
    val keyMaterialType: KeyMaterialType,
    val publicKey: String?,
    val uuid: String,
    val issuedAt: Long?,
    val expiresAt: Long?,
    val isUsed: Boolean,
    val jsonPayload: String?,
    val originalPayload: String?,
    val signatureVerified: Boolean?,
)
