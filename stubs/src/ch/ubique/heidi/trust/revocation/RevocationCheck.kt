// Stand-in for the maker's trust module (not available): answers whether the entry at an index of a
// status list is set (the credential revoked). The wallet only asks; the application supplies the check.
package ch.ubique.heidi.trust.revocation

fun interface RevocationCheck {
    suspend fun check(url: String, index: Int): Boolean
}
