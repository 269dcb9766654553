// Stand-in for the maker's credentials models (not available): an identity's device-bound tokens, stored as
// JSON in the identity table.
package ch.ubique.heidi.credentials.models.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Tokens(
    val dpopKeyReference: ByteArray,
    val accessToken: String?,
    val refreshToken: String?,
    val lastNonce: String?,
) {
    companion object
}
