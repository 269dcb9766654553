// Stand-in for the maker's credentials models (not available): a credential's format, stored by name.
package ch.ubique.heidi.credentials.models.credential

enum class CredentialType {
    Mdoc,
    SdJwt,
    BbsTermwise,
    W3C_VCDM,
    OpenBadge303,
    Unknown,
}
