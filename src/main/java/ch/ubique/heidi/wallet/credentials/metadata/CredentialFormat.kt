/*
 * Converts the native credential format from the Rust binding into the wallet's metadata
 * CredentialType, one case per variant.
 */
package ch.ubique.heidi.wallet.credentials.metadata

import ch.ubique.heidi.credentials.models.credential.CredentialType
import uniffi.heidi_wallet_rust.CredentialFormat

fun CredentialFormat.asMetadataFormat(): CredentialType {
    // Exhaustive without an else branch, so adding a native variant breaks compilation until it is
    // mapped here.
    return when (this) {
        is CredentialFormat.Mdoc -> CredentialType.Mdoc
        is CredentialFormat.SdJwt -> CredentialType.SdJwt
        is CredentialFormat.BbsTermWise -> CredentialType.BbsTermwise
        is CredentialFormat.W3c -> CredentialType.W3C_VCDM
        is CredentialFormat.OpenBadge -> CredentialType.OpenBadge303
    }
}
