package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes only the SdJwt case of CredentialFormat, writing its v1 as a bare string with no
 * wrapper object or type tag.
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
            encoder.encodeSerializableValue(String.serializer(), value.v1)
        }
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
}

/**
 * Every decoded string becomes SdJwt; nothing in the input marks which format it was.
 */
override fun deserialize(decoder: Decoder): CredentialFormat.SdJwt {
    val inner = decoder.decodeSerializableValue(String.serializer())
    return CredentialFormat.SdJwt(inner)
}
}
