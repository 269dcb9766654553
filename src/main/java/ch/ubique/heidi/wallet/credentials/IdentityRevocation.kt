/*
 * Forwards a revocation lookup for a URL and index.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.trust.revocation.RevocationCheck

internal suspend fun checkRevocation(
    revocationCheck: RevocationCheck,
    url: String,
    index: Long,
): Boolean {
    // The Long index is narrowed to Int for check.
    return revocationCheck.check(url, index.toInt())
}
