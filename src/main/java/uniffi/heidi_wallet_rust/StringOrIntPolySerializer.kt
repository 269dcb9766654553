/*
 * Chooses the serializer that decodes a StringOrInt by test-decoding the JSON element with the
 * default Json instance. It tries a string first, then an unsigned 64-bit number, and picks by
 * which tests succeed.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

object StringOrIntPolySerializer : JsonContentPolymorphicSerializer<StringOrInt>(StringOrInt::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StringOrInt> {
        // Try each variant in turn; the string variant wins when both would decode
        var isString = true
        var isInt = true

        // The decoded value is discarded. Only whether decoding throws matters, and any Exception
        // counts as a miss.
        try {
            Json.decodeFromJsonElement(serializer<String>(), element)
        } catch (e: Exception) {
            isString = false
        }

        // This runs even when the string test already passed, so every element is decoded twice.
        // Its result matters only when the string test failed.
        try {
            Json.decodeFromJsonElement(serializer<ULong>(), element)
        } catch (e: Exception) {
            isInt = false
        }

        return if (isString) {
            StringOrIntStringSerializer
        } else if (isInt) {
            StringOrIntIntSerializer
        } else {
            // An element that neither test accepts is rejected here, before any variant serializer
            // sees it.
            throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
