/*
 * Chooses which AgentType variant to decode by looking at the keys of a JSON object. Each variant
 * is recognized by its field in either camelCase or snake_case spelling. Input that is not an
 * object, or that has neither key, is rejected.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
object AgentTypePolySerializer : JsonContentPolymorphicSerializer<AgentType>(AgentType::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AgentType> {
        var isIssuer = true
        var isVerifier = true
        var fieldName: String = ""
        var alternativeFieldName: String = ""
        fieldName = "issuerUrl"
        alternativeFieldName = "issuer_url"
        // Both flags start true and can only be cleared, so an object carrying both issuer and
        // verifier keys leaves both set.
        isIssuer = ((element is JsonObject) && (element.containsKey(fieldName) || element.containsKey(alternativeFieldName))) && isIssuer
        fieldName = "trustChain"
        alternativeFieldName = "trust_chain"
        isVerifier = ((element is JsonObject) && (element.containsKey(fieldName) || element.containsKey(alternativeFieldName))) && isVerifier
        // Issuer is checked first, so {"issuer_url":"x","trustChain":[]} decodes as Issuer, while
        // a JSON array throws IllegalArgumentException.
        return when {
            isIssuer -> AgentType.Issuer.serializer()
            isVerifier -> AgentType.Verifier.serializer()
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
