/*
 * Holds the wallet attestation string, encoded under wallet_attestation; decoding also accepts
 * walletAttestation.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable

@Serializable
data class WalletAttestationResult(
    @kotlinx.serialization.json.JsonNames("walletAttestation") @kotlinx.serialization.SerialName("wallet_attestation") val `walletAttestation`: String, 
) {
}
