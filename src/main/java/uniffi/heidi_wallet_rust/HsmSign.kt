/*
 * Bundles a device signature and a PIN signature, both byte arrays, with a PIN nonce, uuid and
 * payload string into one kotlinx.serialization value.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Encoding writes the snake_case keys, and JSON decoding also accepts the camelCase spellings.
 */
@Serializable
data class HsmSign (
@SerialName("device_signature")
@JsonNames("deviceSignature")
val deviceSignature: ByteArray,
@SerialName("pin_signature")
@JsonNames("pinSignature")
val pinSignature: ByteArray,
@SerialName("pin_nonce")
@JsonNames("pinNonce")
val pinNonce: String,
@SerialName("uuid")
@JsonNames("uuid")
val uuid: String,
@SerialName("payload")
@JsonNames("payload")
val payload: String
)
