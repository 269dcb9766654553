/*
 * Counterpart of the number serializer for the text variant. It writes the string itself with no
 * wrapping object, and on reading it wraps the decoded string in StringOrInt.String.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object StringOrIntStringSerializer : KSerializer<StringOrInt> {
    /**
     * This is a getter, so each access builds a new descriptor with the single element v1.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("StringOrIntString") {
            element<String>("v1")
        }

    /**
     * Only the String variant is accepted. The number variant throws RuntimeException instead of
     * being written as text.
     */
    override fun serialize(encoder: Encoder, value: StringOrInt) {
        return if (value is StringOrInt.String) {
            encoder.encodeSerializableValue(serializer<String>(), value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): StringOrInt.String {
        val inner = decoder.decodeSerializableValue(serializer<String>())
        return StringOrInt.String(inner)
    }
}
