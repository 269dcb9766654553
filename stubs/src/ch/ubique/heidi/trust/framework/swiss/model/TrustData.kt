// Stand-in for the maker's trust module (not available): what the wallet knows about the trust of the
// party it deals with. The wallet builds a verification's data from a proximity QR code and passes it along.
package ch.ubique.heidi.trust.framework.swiss.model

sealed interface TrustData {
    data class Verification(
        val verifierId: String?,
        val verifierUrl: String?,
        val verifierName: String?,
        val verifierLogoUrl: String?,
        val purpose: String?,
        val isTrusted: Boolean,
        val isVerified: Boolean,
    ) : TrustData
}
