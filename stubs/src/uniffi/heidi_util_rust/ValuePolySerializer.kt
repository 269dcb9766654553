// Stands in for the sibling binding uniffi.heidi_util_rust: Value as JSON (through JsonElement),
// both ways. Whole numbers are written without ".0".
package uniffi.heidi_util_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

object ValuePolySerializer : KSerializer<Value> {
    override val descriptor: SerialDescriptor =
        SerialDescriptor("uniffi.heidi_util_rust.Value", JsonElement.serializer().descriptor)

    override fun serialize(encoder: Encoder, value: Value) {
        val json = encoder as? JsonEncoder ?: throw SerializationException("Value can be written as JSON only")
        json.encodeJsonElement(toJson(value))
    }

    override fun deserialize(decoder: Decoder): Value {
        val json = decoder as? JsonDecoder ?: throw SerializationException("Value can be read from JSON only")
        return fromJson(json.decodeJsonElement())
    }

    private fun toJson(value: Value): JsonElement = when (value) {
        is Value.Null -> JsonNull
        is Value.Bool -> JsonPrimitive(value.v1)
        is Value.Number -> {
            val d = value.v1
            if (d % 1.0 == 0.0 && d >= Long.MIN_VALUE.toDouble() && d <= Long.MAX_VALUE.toDouble()) JsonPrimitive(d.toLong()) else JsonPrimitive(d)
        }
        is Value.String -> JsonPrimitive(value.v1)
        is Value.Array -> JsonArray(value.v1.map { toJson(it) })
        is Value.Object -> JsonObject(value.v1.mapValues { toJson(it.value) })
    }

    private fun fromJson(element: JsonElement): Value = when (element) {
        is JsonNull -> Value.Null
        is JsonObject -> Value.Object(element.mapValues { fromJson(it.value) })
        is JsonArray -> Value.Array(element.map { fromJson(it) })
        is JsonPrimitive -> when {
            element.isString -> Value.String(element.content)
            element.booleanOrNull != null -> Value.Bool(element.booleanOrNull!!)
            else -> Value.Number(element.doubleOrNull ?: throw SerializationException("not a JSON number: ${element.content}"))
        }
    }
}
