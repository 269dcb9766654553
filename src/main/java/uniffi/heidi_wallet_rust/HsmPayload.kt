package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/** Payload of the HSM */
@Serializable
data class HsmPayload(
    @JsonNames("devicePubKey")
    @SerialName("device_pub_key")
    val devicePubKey: ByteArray,
    @JsonNames("deviceSignature")
    @SerialName("device_signature")
    val deviceSignature: ByteArray,
    @JsonNames("pinPubKey")
    @SerialName("pin_pub_key")
    val pinPubKey: ByteArray,
    @JsonNames("pinSignature")
    @SerialName("pin_signature")
    val pinSignature: ByteArray,
    @JsonNames("pinNonce")
    @SerialName("pin_nonce")
    val pinNonce: String
) {

}
