package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Handles only the BbsTermWise variant. Its descriptor declares a class with one "v1" element, but
 * it reads and writes the string under the variant's name.
 */
object CredentialFormatBbsTermWiseSerializer : KSerializer<CredentialFormat> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialFormatBbsTermWise") {
            element("v1", serializer<String>().descriptor)
        }

    /**
     * Passing any other CredentialFormat subclass throws a RuntimeException rather than encoding
     * it.
     */
    override fun serialize(encoder: Encoder, value: CredentialFormat) {
        when(value) {
            
                is CredentialFormat.BbsTermWise -> {
                    // Writes v1 under the variant's name, for example {"BbsTermWise":"abc"}, so that the
                    // formats stay apart.
                    encoder.encodeSerializableValue(serializer<Map<String, String>>(), mapOf("BbsTermWise" to value.v1))
                }
                else ->
                    throw RuntimeException("invalid enum value, something is very wrong!!")
            }
    }

    /**
     * An input that is not an object holding "BbsTermWise" fails here, and nothing is constructed.
     */
    override fun deserialize(decoder: Decoder): CredentialFormat.BbsTermWise {
        
        val inner = decoder.decodeSerializableValue(serializer<Map<String, String>>()).getValue("BbsTermWise")
        return CredentialFormat.BbsTermWise(inner)
        
    }
}
