/*
 * Carries an error response as a title, an optional detail and an unsigned 16-bit status code.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Input without "detail" still decodes, leaving it null, while "title" and "status" are required.
 */
@Serializable
data class BackupApiError(
    @SerialName("title")
    @JsonNames("title")
    val title: String,
    @SerialName("detail")
    @JsonNames("detail")
    val detail: String? = null,
    @SerialName("status")
    @JsonNames("status")
    val status: UShort
)
