/*
 * Reads and writes the number variant of StringOrInt as a bare unsigned 64-bit value, not as an
 * object. It does this even though its descriptor lists one element, v1.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object StringOrIntIntSerializer : KSerializer<StringOrInt> {
    /**
     * This is a getter, so a fresh descriptor is built on every access.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("StringOrIntInt") {
            element<ULong>("v1")
        }

    /**
     * Only the Int variant can be written. Passing the String variant throws RuntimeException, so
     * each variant must go through its own serializer.
     */
    override fun serialize(encoder: Encoder, value: StringOrInt) {
        return if (value is StringOrInt.Int) {
            encoder.encodeSerializableValue(serializer<ULong>(), value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): StringOrInt.Int {
        val inner = decoder.decodeSerializableValue(serializer<ULong>())
        return StringOrInt.Int(inner)
    }
}
