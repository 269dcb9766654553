/*
 * Holds an agent's type, name, domain, trust anchor and valid and trusted flags for
 * kotlinx.serialization, with the type handled by AgentTypePolySerializer.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class AgentInfo (
    @Serializable(with = AgentTypePolySerializer::class)
    @JsonNames("type")
    val type: AgentType,
    @JsonNames("name")
    val name: String,
    @JsonNames("domain")
    val domain: String,
    @SerialName("trust_anchor")
    @JsonNames("trustAnchor")
    val trustAnchor: String,
    @JsonNames("valid")
    val valid: Boolean,
    @JsonNames("trusted")
    val trusted: Boolean
) {
    companion object
}
