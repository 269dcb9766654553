/*
 * Holds the credential response encryption settings: the supported alg and enc values, and whether
 * encryption is required. Fields are written in snake_case, and camelCase names are also accepted
 * when decoding.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class CredentialResponseEncryption (
    @SerialName("alg_values_supported")
    @JsonNames("algValuesSupported")
    val algValuesSupported: List<String> ,
    @SerialName("enc_values_supported")
    @JsonNames("encValuesSupported")
    val encValuesSupported: List<String> ,
    @SerialName("encryption_required")
    @JsonNames("encryptionRequired")
    val encryptionRequired: Boolean ,
) {
    /**
     * This empty companion lets callers declare extension functions on
     * CredentialResponseEncryption.Companion.
     */
    companion object
}
