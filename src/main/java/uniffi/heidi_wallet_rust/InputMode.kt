package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input mode of a transaction code, encoded as "numeric" or "text".
 */
@Serializable
enum class InputMode {
    @SerialName("numeric")
    NUMERIC,

    @SerialName("text")
    TEXT
}
