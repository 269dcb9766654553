/*
 * Encodes the Proof variant of CredentialProofs as just its nullable KeyProofType payload, with no
 * variant tag or wrapper object. Decoding reads that payload back into a Proof.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CredentialProofsProofSerializer : KSerializer<CredentialProofs> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialProofsProof") {
            // The single element mirrors the payload, but serialize writes the value directly
            // rather than as a field of a structure.
            element("v1", KeyProofType.serializer().nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: CredentialProofs) {
        when(value) {
            is CredentialProofs.Proof -> {
                // A null v1 goes through the nullable serializer, so it is written as the format's
                // null.
                encoder.encodeSerializableValue(KeyProofType.serializer().nullable, value.v1)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): CredentialProofs.Proof {
        // Nothing read here marks the variant, so any decodable payload, null included, becomes a
        // Proof.
        val inner = decoder.decodeSerializableValue(KeyProofType.serializer().nullable)
        return CredentialProofs.Proof(
            inner
        )
    }
}
