/*
 * Groups the request value, agent info and raw JWT text; the empty companion can receive extension
 * members.
 */
package uniffi.heidi_wallet_rust

import uniffi.heidi_util_rust.Value

data class PresentationMetadata(
    val authorizationRequest: Value,
    val agentInfo: AgentInfo,
    val originalJwt: String
) {
    companion object
}
