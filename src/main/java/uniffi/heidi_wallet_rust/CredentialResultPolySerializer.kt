/*
 * Picks the CredentialResult variant serializer for a JSON element by trial-decoding it with the
 * default Json, first as Credential, then as Deferred. Only whether a decode throws matters.
 * Credential wins when both succeed, and an element matching neither raises
 * IllegalArgumentException.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

object CredentialResultPolySerializer : JsonContentPolymorphicSerializer<CredentialResult>(CredentialResult::class) {
    // Picks the variant by trying to decode the element as each candidate type in turn
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CredentialResult> {
        var isCredentialType = false
        when ("v1") {
            "v1" -> try {
                // Any exception here, such as a missing required field or, under default Json
                // settings, an unknown key, is swallowed and leaves the flag false.
                Json.decodeFromJsonElement(Credential.serializer(), element)
                isCredentialType = true
            } catch (e: Exception) {
            }
            "" -> isCredentialType = true
            else -> isCredentialType = false
        }
        var isDeferredType = false
        when ("v1") {
            "v1" -> try {
                Json.decodeFromJsonElement(Deferred.serializer(), element)
                isDeferredType = true
            } catch (e: Exception) {
            }
            "" -> isDeferredType = true
            else -> isDeferredType = false
        }
        return if (isCredentialType) {
            CredentialResultCredentialTypeSerializer
        } else if (isDeferredType) {
            CredentialResultDeferredTypeSerializer
        } else {
            throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
