/*
 * Encodes and decodes the Attestation variant of KeyProofsType as a bare JSON array of strings.
 * Only v1 is written, with no tag naming the variant, and on input KeyProofsTypePolySerializer
 * hands the element to this object.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object KeyProofsTypeAttestationSerializer : KSerializer<KeyProofsType> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("KeyProofsTypeAttestation") {
            element("v1", serialDescriptor<List<kotlin.String>>())
        }

    /**
     * Takes any KeyProofsType but writes only Attestation, so passing Jwt or Cwt throws
     * RuntimeException.
     */
    override fun serialize(encoder: Encoder, value: KeyProofsType) {
        if (value is KeyProofsType.Attestation) {
            encoder.encodeSerializableValue(ListSerializer(kotlin.String.serializer()), value.v1)
            return
        }
        throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun deserialize(decoder: Decoder): KeyProofsType.Attestation {
        // An empty array gives an Attestation with an empty v1, and non-string items make the
        // decoder throw.
        val v1 = decoder.decodeSerializableValue(ListSerializer(kotlin.String.serializer()))
        return KeyProofsType.Attestation(v1)
    }
}
