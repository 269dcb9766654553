package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

// Metadata of one supported key proof type: its accepted signing algorithms and any key attestation requirement.
@Serializable
data class KeyProofMetadata(
    @SerialName("proof_signing_alg_values_supported")
    @JsonNames("proofSigningAlgValuesSupported")
    val proofSigningAlgValuesSupported: List<String>,
    @SerialName("key_attestations_required")
    @JsonNames("keyAttestationsRequired")
    val keyAttestationsRequired: KeyAttestationMetadata? = null
)
