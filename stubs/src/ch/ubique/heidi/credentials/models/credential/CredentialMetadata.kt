// Stand-in for the maker's credentials models (not available): a credential's metadata, decoded from the
// JSON kept in the credential tables. Only keyMaterial is read by the wallet.
package ch.ubique.heidi.credentials.models.credential

import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Serializable
data class CredentialMetadata(
    val keyMaterial: KeyMaterial? = null,
) {
    companion object {
        private val metadataJson = Json { ignoreUnknownKeys = true }

        /** Null when the text is not a metadata JSON object. */
        fun fromString(value: String): CredentialMetadata? =
            runCatching { metadataJson.decodeFromString(serializer(), value) }.getOrNull()

        /** Null when the text is not a JSON array of metadata objects. */
        fun fromStringToList(value: String): List<CredentialMetadata>? =
            runCatching { metadataJson.decodeFromString(ListSerializer(serializer()), value) }.getOrNull()
    }
}
