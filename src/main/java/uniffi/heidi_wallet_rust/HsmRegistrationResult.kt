/*
 * Holds a registration result (uuid, raw public key bytes and the wallet attestation string),
 * written with snake_case JSON keys and also decodable from camelCase keys.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable data class HsmRegistrationResult (
  @SerialName("uuid") @JsonNames("uuid")  val uuid: String
  ,
  @SerialName("pub_key") @JsonNames("pubKey")  val pubKey: ByteArray
  ,
  @SerialName("wallet_attestation") @JsonNames("walletAttestation")  val walletAttestation: String
  
)
