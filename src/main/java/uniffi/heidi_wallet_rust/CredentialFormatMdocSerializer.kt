package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Handles only the Mdoc variant, whose string stands under the variant's name.
 */
object CredentialFormatMdocSerializer : KSerializer<CredentialFormat> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialFormatMdoc") {
            element("v1", serializer<String>().descriptor)
        }

    /**
     * Passing any other CredentialFormat subclass throws a RuntimeException rather than encoding
     * it.
     */
    override fun serialize(encoder: Encoder, value: CredentialFormat) {
        when(value) {
            
                is CredentialFormat.Mdoc -> {
                    // Writes v1 under the variant's name, for example {"Mdoc":"abc"}, so that the
                    // formats stay apart.
                    encoder.encodeSerializableValue(serializer<Map<String, String>>(), mapOf("Mdoc" to value.v1))
                }
                else ->
                    throw RuntimeException("invalid enum value, something is very wrong!!")
            }
    }

    /**
     * An input that is not an object holding "Mdoc" fails here, and nothing is constructed.
     */
    override fun deserialize(decoder: Decoder): CredentialFormat.Mdoc {
        
        val inner = decoder.decodeSerializableValue(serializer<Map<String, String>>()).getValue("Mdoc")
        return CredentialFormat.Mdoc(inner)
        
    }
}
