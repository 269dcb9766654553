/*
 * Holds a backup made of a list of splits, a passphrase part and raw public key package bytes.
 * JSON output uses snake_case names, and decoding also accepts the camelCase names.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FrostBackup(
    @SerialName("splits")
    @JsonNames("splits")
    val splits: List<Split>,

    @SerialName("pass_phrase_part")
    @JsonNames("passPhrasePart")
    val passPhrasePart: PassphraseBackup,

    @SerialName("pub_key_package")
    @JsonNames("pubKeyPackage")
    val pubKeyPackage: ByteArray
)
