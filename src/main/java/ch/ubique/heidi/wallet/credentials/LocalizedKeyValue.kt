/*
 * Serializable translation key and value, with an optional label defaulting to null.
 */
package ch.ubique.heidi.wallet.credentials

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedKeyValue (
    val translationKey: String,
    val value: String,
    val label: String? = null
)
