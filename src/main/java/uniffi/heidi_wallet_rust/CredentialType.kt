/*
 * Lists the supported credential formats as a serializable enum, encoded by constant name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable

@Serializable
enum class CredentialType {
    SD_JWT,

    MDOC,

    BBS_TERM_WISE,

    W3C,

    OPEN_BADGE
}
