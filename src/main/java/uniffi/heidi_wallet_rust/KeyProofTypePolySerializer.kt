/*
 * Picks the concrete KeyProofType serializer for a JSON element by looking at which field name it
 * contains, before any decoding happens.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object KeyProofTypePolySerializer : JsonContentPolymorphicSerializer<KeyProofType>(KeyProofType::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<KeyProofType> {
        // A non-object element, such as a string or array, makes all three flags false and reaches
        // the exception.
        val isJwt = element is JsonObject && element.containsKey("jwt")
        val isCwt = element is JsonObject && element.containsKey("cwt")
        val isAttestation = element is JsonObject && element.containsKey("attestation")
        // The checks run in the order jwt, cwt, attestation, so an object holding both "jwt" and
        // "cwt" decodes as Jwt.
        return when {
            isJwt -> KeyProofType.Jwt.serializer()
            isCwt -> KeyProofType.Cwt.serializer()
            isAttestation -> KeyProofType.Attestation.serializer()
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
