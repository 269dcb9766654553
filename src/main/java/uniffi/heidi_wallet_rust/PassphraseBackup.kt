package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Encodes snake_case keys; decoding also accepts camelCase keys.
 */
@Serializable
data class PassphraseBackup(
    @JsonNames("passPhraseEncryptedBlob") @SerialName("pass_phrase_encrypted_blob") val passPhraseEncryptedBlob: ByteArray,
    @JsonNames("passPhraseIdentifier") @SerialName("pass_phrase_identifier") val passPhraseIdentifier: ByteArray,
)
