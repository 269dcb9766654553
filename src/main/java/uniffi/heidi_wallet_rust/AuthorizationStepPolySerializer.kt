/*
 * Chooses which AuthorizationStep variant decodes a JSON element by checking only which keys the
 * object holds, never their values. selectDeserializer builds one flag per variant, each from its
 * own table of required keys paired with an accepted alternative spelling. It then returns the
 * serializer of the first flag that is set, in a fixed order. Non-object input, and objects
 * matching no table, end in IllegalArgumentException.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

public object AuthorizationStepPolySerializer: JsonContentPolymorphicSerializer<AuthorizationStep>(
        AuthorizationStep::class
) {
    /**
     * Each variant matches when every listed key, or its alternative, is present in a JSON object
     * (optional fields are not listed); the first match in the order below wins.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AuthorizationStep> {
                // None has no fields: it is written as an empty object, and only that matches it
                var isNone = element is JsonObject && element.isEmpty()
        // The table is empty, so the loop below never runs and isNone keeps the empty-object
        // result computed above.
        val fieldNamesValuesNone = mapOf<String, String>(
        )
        for ((fieldName, alternativeFieldName) in fieldNamesValuesNone)
        {
            // Because && binds tighter than ||, the flag is cleared when the element is not an
            // object, or when it is an object lacking both the key and its alternative. A key
            // holding an explicit JSON null still counts as present.
            if (element is JsonObject && !element.containsKey(fieldName)
                    && !element.containsKey(alternativeFieldName)
                    || element !is JsonObject) {
                isNone = false
                break
            }
        }

        // Example: {"numeric": true, "length": 6} sets this flag.
        var isEnterTransactionCode = true
        // length and description are optional and do not take part in the match
        val fieldNamesValuesEnterTransactionCode = mapOf(
                "numeric" to "numeric",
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

        var isWithPresentation = true
        // All three pairs must match. Only the session key has two spellings, so "authSession" or
        // "auth_session" is accepted, while "presentation" and "scope" must appear under exactly
        // those names.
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

        // Order decides ties: an object holding both "url" and "code" resolves to BrowseUrl.
        return when {
            // A non-object element, such as an array or a string, leaves every flag false and
            // falls through to the exception.
            isNone  -> AuthorizationStep.None.serializer()
            isEnterTransactionCode  -> AuthorizationStep.EnterTransactionCode.serializer()
            isBrowseUrl  -> AuthorizationStep.BrowseUrl.serializer()
            isWithPresentation  -> AuthorizationStep.WithPresentation.serializer()
            // Reached only when no earlier variant matched in full. For example, {"code": "abc"}
            // resolves here.
            isFinished  -> AuthorizationStep.Finished.serializer()
            else -> throw IllegalArgumentException("No variant found for data: $element")
        }
    }
}
