/*
 * Represents proofs as a single proof, a list of proofs or none, and picks the variant by trying
 * those decodes in that order.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable(with = CredentialProofsPolySerializer::class)
sealed class CredentialProofs() {
    /**
     * The selector decodes the element as a nullable single proof, so a JSON null also picks this
     * variant.
     */
    @Serializable(with = CredentialProofsProofSerializer::class)
    data class Proof(@JsonNames("v1") val v1: KeyProofType? = null) : CredentialProofs()

    @Serializable(with = CredentialProofsProofsSerializer::class)
    data class Proofs(@JsonNames("v1") val v1: KeyProofsType) : CredentialProofs()

    @Serializable
    object NoProof : CredentialProofs()
}
