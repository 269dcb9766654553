package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes only the W3c case of CredentialFormat, writing its v1 under the variant's name, for
 * example {"W3c":"abc"}.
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
            encoder.encodeSerializableValue(MapSerializer(String.serializer(), String.serializer()), mapOf("W3c" to value.v1))
        }
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
}

/**
 * Only an object holding "W3c" decodes; any other input fails here.
 */
override fun deserialize(decoder: Decoder): CredentialFormat.W3c {
    val inner = decoder.decodeSerializableValue(MapSerializer(String.serializer(), String.serializer())).getValue("W3c")
    return CredentialFormat.W3c(inner)
}
}
