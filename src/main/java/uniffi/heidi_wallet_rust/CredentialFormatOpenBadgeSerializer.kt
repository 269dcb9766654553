package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Handles only the OpenBadge variant. Its descriptor names a class with a "v1" element, but the
 * encoded form is the string under the variant's name.
 */
object CredentialFormatOpenBadgeSerializer : KSerializer<CredentialFormat> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialFormatOpenBadge") {
            element("v1", serializer<String>().descriptor)
        }

    /**
     * Passing any other CredentialFormat subclass throws a RuntimeException rather than encoding
     * it.
     */
    override fun serialize(encoder: Encoder, value: CredentialFormat) {
        when(value) {
            
                is CredentialFormat.OpenBadge -> {
                    // Writes v1 under the variant's name, for example {"OpenBadge":"abc"}, so that the
                    // formats stay apart.
                    encoder.encodeSerializableValue(serializer<Map<String, String>>(), mapOf("OpenBadge" to value.v1))
                }
                else ->
                    throw RuntimeException("invalid enum value, something is very wrong!!")
            }
    }

    /**
     * An input that is not an object holding "OpenBadge" fails here, and nothing is constructed.
     */
    override fun deserialize(decoder: Decoder): CredentialFormat.OpenBadge {
        
        val inner = decoder.decodeSerializableValue(serializer<Map<String, String>>()).getValue("OpenBadge")
        return CredentialFormat.OpenBadge(inner)
        
    }
}
