/*
 * Encodes the Proofs variant of CredentialProofs as just its KeyProofsType payload, without a
 * variant tag. Decoding rebuilds a Proofs from that payload.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CredentialProofsProofsSerializer : KSerializer<CredentialProofs> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialProofsProofs") {
            element("v1", KeyProofsType.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: CredentialProofs) {
        // Any other CredentialProofs variant is rejected with a RuntimeException.
        when(value) {
            is CredentialProofs.Proofs -> {
                encoder.encodeSerializableValue(KeyProofsType.serializer(), value.v1)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): CredentialProofs.Proofs {
        // Unlike the Proof variant's serializer, this payload serializer is not nullable, so a
        // null payload is not accepted.
        val inner = decoder.decodeSerializableValue(KeyProofsType.serializer())
        return CredentialProofs.Proofs(
            inner
        )
    }
}
