/*
 * Chooses the variant serializer that decodes a KeyProofsType from JSON. It tries to read the
 * element as a list of strings once for each variant and records which tries succeed, then returns
 * the serializer for the first success.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

object KeyProofsTypePolySerializer : JsonContentPolymorphicSerializer<KeyProofsType>(KeyProofsType::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<KeyProofsType> {
        // Each flag starts true and is cleared only when its trial decode throws, so input that is
        // not an array of strings clears all three.
        var isJwt = true
        var isCwt = true
        var isAttestation = true
        try {
                Json.decodeFromJsonElement(ListSerializer(kotlin.String.serializer()), element)
            } catch (e: Exception) {
                isJwt = false
            }


        try {
                Json.decodeFromJsonElement(ListSerializer(kotlin.String.serializer()), element)
            } catch (e: Exception) {
                isCwt = false
            }


        try {
                Json.decodeFromJsonElement(ListSerializer(kotlin.String.serializer()), element)
            } catch (e: Exception) {
                isAttestation = false
            }

    
        // The first true flag wins, in the order Jwt, Cwt, Attestation. When every flag is false,
        // the element is rejected with IllegalArgumentException.
        return when {
            isJwt -> KeyProofsTypeJwtSerializer
            isCwt -> KeyProofsTypeCwtSerializer
            isAttestation -> KeyProofsTypeAttestationSerializer
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
