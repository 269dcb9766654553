/*
 * Holds a credential request's encryption settings as a serializable data class, with snake_case
 * serial keys for camelCase properties.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@ConsistentCopyVisibility
data class CredentialRequestEncryption 
    /**
     * JsonNames lets JSON decoding also accept the camelCase keys. Only zip_values_supported may
     * be absent, and it defaults to null.
     */
    constructor(
    @JsonNames("jwks")
    @SerialName("jwks")
    val jwks: KeySet, 
    @JsonNames("encValuesSupported")
    @SerialName("enc_values_supported")
    val encValuesSupported: List<kotlin.String>, 
    @JsonNames("zipValuesSupported")
    @SerialName("zip_values_supported")
    val zipValuesSupported: List<kotlin.String>? = null, 
    @JsonNames("encryptionRequired")
    @SerialName("encryption_required")
    val encryptionRequired: kotlin.Boolean
    ) {
}
