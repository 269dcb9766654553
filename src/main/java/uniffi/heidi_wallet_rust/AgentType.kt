/*
 * Models an agent as either an issuer with a URL or a verifier with a list of byte arrays, the
 * variant being chosen from the JSON content.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable(with = AgentTypePolySerializer::class)
sealed class AgentType {
    @Serializable
    data class Issuer(@JsonNames("issuerUrl") @SerialName("issuer_url") val issuerUrl: String) : AgentType()

    @Serializable
    data class Verifier(@JsonNames("trustChain") @SerialName("trust_chain") val trustChain: List<ByteArray>) : AgentType()
}
