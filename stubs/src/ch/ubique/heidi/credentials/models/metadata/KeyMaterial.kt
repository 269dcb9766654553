// Stand-in for the maker's credentials models (not available): the key material a credential's metadata
// names, read from JSON with a "type" field.
package ch.ubique.heidi.credentials.models.metadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class KeyMaterial {

    @Serializable
    @SerialName("frost")
    data object Frost : KeyMaterial()

    @Serializable
    @SerialName("cloud")
    class Cloud(
        val deviceKeyReference: ByteArray,
        val hsmReference: HsmReference,
    ) : KeyMaterial()

    @Serializable
    @SerialName("unusable")
    data object Unusable : KeyMaterial()

    @Serializable
    sealed class Local : KeyMaterial() {

        @Serializable
        @SerialName("hardware")
        class HardwareBacked(
            val deviceKeyReference: ByteArray,
            val publicKey: ByteArray,
        ) : Local()

        @Serializable
        @SerialName("software")
        class SoftwareBacked(val privateKey: ByteArray) : Local()

        @Serializable
        @SerialName("claim_based")
        data object ClaimBased : Local()
    }
}
