/*
 * Groups the device signature, PIN signature, PIN nonce and uuid for a wallet attestation refresh
 * into one value that kotlinx.serialization can encode and decode.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable data class HsmRefreshWalletAttestation (
  @SerialName("device_signature") @JsonNames("deviceSignature")  val deviceSignature: ByteArray
  ,
  @SerialName("pin_signature") @JsonNames("pinSignature")  val pinSignature: ByteArray
  ,
  @SerialName("pin_nonce") @JsonNames("pinNonce")  val pinNonce: String
  ,
  @SerialName("uuid") @JsonNames("uuid")  val uuid: String
  
)
