package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Tokens bound to the DPoP key named by dpopKeyReference; each token may be null.
 */
@Serializable
data class DeviceBoundTokens(
    @JsonNames("accessToken") @SerialName("access_token") val accessToken: String?,
    @JsonNames("refreshToken") @SerialName("refresh_token") val refreshToken: String?,
    @JsonNames("cNonce") @SerialName("c_nonce") val cNonce: String?,
    @JsonNames("dpopKeyReference") @SerialName("dpop_key_reference") val dpopKeyReference: ByteArray,
)
