package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Each variant is written as a bare JSON array of strings, so the tag is lost on output and
 * KeyProofsTypePolySerializer must pick the variant on input.
 */
@Serializable(with = KeyProofsTypePolySerializer::class)
sealed class KeyProofsType {
    @Serializable(with = KeyProofsTypeJwtSerializer::class)
    data class Jwt(@JsonNames("v1") val v1: List<kotlin.String>): KeyProofsType()

    @Serializable(with = KeyProofsTypeCwtSerializer::class)
    data class Cwt(@JsonNames("v1") val v1: List<kotlin.String>): KeyProofsType()

    @Serializable(with = KeyProofsTypeAttestationSerializer::class)
    data class Attestation(@JsonNames("v1") val v1: List<kotlin.String>): KeyProofsType()


}
