package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Handles only the BbsTermWise variant. Its descriptor declares a class with one "v1" element, but
 * it reads and writes just the string.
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
                    // Writes v1 as a bare string, for example "abc" rather than {"v1":"abc"}.
                    encoder.encodeSerializableValue(serializer<String>(), value.v1)
                }
                else ->
                    throw RuntimeException("invalid enum value, something is very wrong!!")
            }
    }

    /**
     * A non-string input fails inside decodeSerializableValue, and nothing is constructed.
     */
    override fun deserialize(decoder: Decoder): CredentialFormat.BbsTermWise {
        
        val inner = decoder.decodeSerializableValue(serializer<String>()) 
        return CredentialFormat.BbsTermWise(inner)
        
    }
}
