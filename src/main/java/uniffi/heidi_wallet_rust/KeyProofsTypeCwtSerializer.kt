/*
 * Encodes and decodes the Cwt variant of KeyProofsType as a bare JSON array of strings, writing
 * only v1 with no tag. On input, KeyProofsTypePolySerializer decides whether this object is used.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object KeyProofsTypeCwtSerializer : KSerializer<KeyProofsType> {
    /**
     * The getter builds a new descriptor on every access, with one element named v1 whose type is
     * a list of strings.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("KeyProofsTypeCwt") {
            element("v1", serialDescriptor<List<kotlin.String>>())
        }

    override fun serialize(encoder: Encoder, value: KeyProofsType) {
        // Any variant other than Cwt falls through to the RuntimeException below.
        if (value is KeyProofsType.Cwt) {
            encoder.encodeSerializableValue(ListSerializer(kotlin.String.serializer()), value.v1)
            return
        }
        throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun deserialize(decoder: Decoder): KeyProofsType.Cwt {
        val v1 = decoder.decodeSerializableValue(ListSerializer(kotlin.String.serializer()))
        return KeyProofsType.Cwt(v1)
    }
}
