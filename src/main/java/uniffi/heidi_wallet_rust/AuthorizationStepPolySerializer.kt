package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

public object AuthorizationStepPolySerializer: JsonContentPolymorphicSerializer<AuthorizationStep>(
        AuthorizationStep::class
) {
    /**
     * Each variant matches when every listed key, or its alternative, is present in a JSON object;
     * the first match in the order below wins.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AuthorizationStep> {
                // The map is empty, so the loop never runs and this stays true, meaning even a
                // non-object resolves to None.
                var isNone = true
        // None has no required fields, so it always matches
        val fieldNamesValuesNone = mapOf<String, String>(
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesNone)
        {
            // A non-object element fails every variant that has at least one listed key.
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isNone = false
                break
            }
        }

        var isEnterTransactionCode = true
        val fieldNamesValuesEnterTransactionCode = mapOf(
                "numeric" to "numeric",
                "length" to "length",
                "description" to "description",
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesEnterTransactionCode)
        {
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isEnterTransactionCode = false
                break
            }
        }

        var isBrowseUrl = true
        val fieldNamesValuesBrowseUrl = mapOf(
                "url" to "url",
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesBrowseUrl)
        {
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isBrowseUrl = false
                break
            }
        }

        // Accepts "authSession" or "auth_session"; the other keys have no alternative spelling.
        var isWithPresentation = true
        val fieldNamesValuesWithPresentation = mapOf(
                "presentation" to "presentation",
                "authSession" to "auth_session",
                "scope" to "scope",
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesWithPresentation)
        {
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isWithPresentation = false
                break
            }
        }

        var isFinished = true
        val fieldNamesValuesFinished = mapOf(
                "code" to "code",
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesFinished)
        {
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isFinished = false
                break
            }
        }

        // Order decides ties: an object holding both "url" and "code" resolves to BrowseUrl, and
        // every later branch, including the throw, is reached only if isNone is false.
        return when {
            isNone  -> AuthorizationStep.None.serializer()
            isEnterTransactionCode  -> AuthorizationStep.EnterTransactionCode.serializer()
            isBrowseUrl  -> AuthorizationStep.BrowseUrl.serializer()
            isWithPresentation  -> AuthorizationStep.WithPresentation.serializer()
            isFinished  -> AuthorizationStep.Finished.serializer()
            else -> throw IllegalArgumentException("No variant found for data: $element")
        }
    }
}
