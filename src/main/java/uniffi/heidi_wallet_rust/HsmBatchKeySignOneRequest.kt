/*
 * Describes one signing request as JSON: each field is written under its snake_case name, and
 * decoding also accepts the camelCase name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Both signatures are ByteArray, so the default serializer writes them as JSON number arrays, and
 * the generated equals compares those arrays by reference.
 */
@Serializable
data class HsmBatchKeySignOneRequest (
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
    val payload: String,
    @SerialName("key_id")
    @JsonNames("keyId")
    val keyId: String,
)
