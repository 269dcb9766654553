/*
 * Defines four proof kinds as an enum that kotlinx.serialization encodes by constant name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable

@Serializable

enum class ProofType {
    JWT,
    CWT,
    ATTESTATION,
    LDP_VP
}
