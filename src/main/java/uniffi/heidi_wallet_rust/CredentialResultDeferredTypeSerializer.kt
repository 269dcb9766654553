/*
 * Serializes the DeferredType case of CredentialResult as the bare Deferred value, with no
 * wrapper. Decoding reads a Deferred and wraps it in DeferredType.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CredentialResultDeferredTypeSerializer : KSerializer<CredentialResult> {
    /**
     * Declares a single v1 element, while the encoding itself is just Deferred's form. As a
     * getter, it rebuilds the descriptor on each access.
     */
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialResultDeferredType"){
        element("v1", Deferred.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: CredentialResult) {
        if(value is CredentialResult.DeferredType){
            encoder.encodeSerializableValue(Deferred.serializer(), value.`v1`)
        } else {
            // A CredentialType value passed to this serializer lands here.
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The input is read as a Deferred with no check of which case it came from.
     */
    override fun deserialize(decoder: Decoder): CredentialResult.DeferredType {
        return CredentialResult.DeferredType(
            decoder.decodeSerializableValue(Deferred.serializer()),
        )
    }
}
