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
 * Serializes only the SdJwt case of CredentialFormat, writing its v1 under the variant's name, for
 * example {"SdJwt":"abc"}.
 */
object CredentialFormatSdJwtSerializer : KSerializer<CredentialFormat> {

override val descriptor: SerialDescriptor
    get() = buildClassSerialDescriptor(serialName = "CredentialFormatSdJwt") {
        element<String>("v1")
    }

/**
 * Any other CredentialFormat case throws a RuntimeException, so callers must pick this serializer
 * only for SdJwt values.
 */
override fun serialize(encoder: Encoder, value: CredentialFormat) {
    when (value) {
        is CredentialFormat.SdJwt -> {
            encoder.encodeSerializableValue(MapSerializer(String.serializer(), String.serializer()), mapOf("SdJwt" to value.v1))
        }
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
}

/**
 * Only an object holding "SdJwt" decodes; any other input fails here.
 */
override fun deserialize(decoder: Decoder): CredentialFormat.SdJwt {
    val inner = decoder.decodeSerializableValue(MapSerializer(String.serializer(), String.serializer())).getValue("SdJwt")
    return CredentialFormat.SdJwt(inner)
}
}
