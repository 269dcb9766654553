package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Chooses the variant from the JSON content alone.
 */
object CredentialResultPolySerializer : JsonContentPolymorphicSerializer<CredentialResult>(CredentialResult::class) {
    // Picks the variant by trying to decode the element as each candidate type in turn
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CredentialResult> {
        var valid = false
        when ("v1") {
            "v1" -> try {
                // Default Json rejects unknown keys, so extra fields make this probe fail; any
                // exception just means no match.
                Json.decodeFromJsonElement(Credential.serializer(), element)
                valid = true
            } catch (e: Exception) {
            }
            "" -> valid = true
            else -> valid = false
        }
        var valid2 = false
        when ("v1") {
            "v1" -> try {
                Json.decodeFromJsonElement(Deferred.serializer(), element)
                valid2 = true
            } catch (e: Exception) {
            }
            "" -> valid2 = true
            else -> valid2 = false
        }
        // Credential is checked first, so content that decodes as both types is treated as a
        // credential.
        return if (valid) {
            CredentialResultCredentialTypeSerializer
        } else if (valid2) {
            CredentialResultDeferredTypeSerializer
        } else {
            throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
