/*
 * Serializable pair of a render type and an OCA reference.
 */
package ch.ubique.heidi.wallet.credentials.format.sdjwt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SdJwtVcRender(
    @SerialName("type") val type: String,
    @SerialName("oca") val oca: String
)
