/*
 * Holds a request payload of device and PIN signatures, a PIN nonce, a uuid and a list of hashed
 * pops, which kotlinx.serialization converts to and from JSON.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Each property is written under its snake_case key. JsonNames also accepts the camelCase key when
 * decoding.
 */
@Serializable
data class HsmBatchKeySignManyRequest (
    @SerialName(value="device_signature") @JsonNames("deviceSignature") val `deviceSignature`: ByteArray,
    @SerialName(value="pin_signature") @JsonNames("pinSignature") val `pinSignature`: ByteArray,
    @SerialName(value="pin_nonce") @JsonNames("pinNonce") val `pinNonce`: String,
    @SerialName(value="uuid") @JsonNames("uuid") val `uuid`: String,
    @SerialName(value="hashed_pops") @JsonNames("hashedPops") val `hashedPops`: List<String>
)
