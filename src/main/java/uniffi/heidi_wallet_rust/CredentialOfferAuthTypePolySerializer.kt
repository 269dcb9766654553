package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal object CredentialOfferAuthTypePolySerializer: JsonContentPolymorphicSerializer<CredentialOfferAuthType>(CredentialOfferAuthType::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CredentialOfferAuthType> {
        var isTransactionCode = true
        var fieldName: String = ""
        var alternativeFieldName: String = ""
        fieldName = "numeric"
        alternativeFieldName = "numeric"
        // An object holding a "numeric" key decodes as TransactionCode.
        isTransactionCode = isTransactionCode && (element is JsonObject && (element.containsKey(fieldName) || element.containsKey(alternativeFieldName)))
        // The optional fields, length and description, do not take part in the match.

        if (isTransactionCode) {
            return CredentialOfferAuthType.TransactionCode.serializer()
        }
        // Every other input is the name of a case without fields, such as "Authorization".
        return CredentialOfferAuthTypeNameSerializer
        }
}
