/*
 * Models a key proof as one of three variants, each holding one string and encoded as a JSON
 * object with a single field named after the variant; decoding picks the variant from that field's
 * name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding goes through KeyProofTypePolySerializer, which reads no type discriminator field.
 */
@Serializable(with = KeyProofTypePolySerializer::class)
sealed class KeyProofType {
    @Serializable
    data class Jwt(
        @SerialName(value = "jwt")
        @JsonNames("jwt")
        val `jwt`: String
    ) : KeyProofType()

    @Serializable
    data class Cwt(
        @SerialName(value = "cwt")
        @JsonNames("cwt")
        val `cwt`: String
    ) : KeyProofType()

    @Serializable
    data class Attestation(
        @SerialName(value = "attestation")
        @JsonNames("attestation")
        val `attestation`: String
    ) : KeyProofType()
}
