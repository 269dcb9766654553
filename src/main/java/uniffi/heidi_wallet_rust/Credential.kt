/*
 * Wraps one CredentialFormat for serialization, delegating its polymorphic encoding and decoding
 * to CredentialFormatPolySerializer.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Credential(
    @SerialName(value = "credential")
    @JsonNames("credential")
    @Serializable(with = CredentialFormatPolySerializer::class)
    val `credential`: CredentialFormat,
) {
    companion object {}
}
