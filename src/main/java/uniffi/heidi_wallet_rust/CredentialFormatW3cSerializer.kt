package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes only the W3c case of CredentialFormat, writing its v1 as a bare string with no
 * wrapper object or type tag.
 */
object CredentialFormatW3cSerializer : KSerializer<CredentialFormat> {

override val descriptor: SerialDescriptor
    get() = buildClassSerialDescriptor(serialName = "CredentialFormatW3c") {
        element<String>("v1")
    }

/**
 * Any other CredentialFormat case throws a RuntimeException, so callers must pick this serializer
 * only for W3c values.
 */
override fun serialize(encoder: Encoder, value: CredentialFormat) {
    when (value) {
        is CredentialFormat.W3c -> {
            encoder.encodeSerializableValue(String.serializer(), value.v1)
        }
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
}

/**
 * Every decoded string becomes W3c; nothing in the input marks which format it was.
 */
override fun deserialize(decoder: Decoder): CredentialFormat.W3c {
    val inner = decoder.decodeSerializableValue(String.serializer())
    return CredentialFormat.W3c(inner)
}
}
