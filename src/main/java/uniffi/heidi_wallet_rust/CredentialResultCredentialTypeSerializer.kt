/*
 * Serializes the CredentialType case of CredentialResult by handing the wrapped Credential
 * straight to Credential's serializer. Decoding works the other way: it reads a Credential and
 * wraps it in CredentialType.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CredentialResultCredentialTypeSerializer : KSerializer<CredentialResult> {
    /**
     * Describes a class with one v1 element, while the encoding below is the Credential's own
     * form. Because this is a getter, every access builds a new descriptor.
     */
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialResultCredentialType"){
        element("v1", Credential.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: CredentialResult) {
        if(value is CredentialResult.CredentialType){
            encoder.encodeSerializableValue(Credential.serializer(), value.`v1`)
        } else {
            // The serializer is typed for the whole sealed class, so any other case, such as
            // DeferredType, ends here.
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The return type is narrowed to CredentialType. The input is read as a Credential with no
     * check of which case produced it.
     */
    override fun deserialize(decoder: Decoder): CredentialResult.CredentialType {
        return CredentialResult.CredentialType(
            decoder.decodeSerializableValue(Credential.serializer()),
        )
    }
}
