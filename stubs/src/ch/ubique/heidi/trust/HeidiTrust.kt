// Stand-in for the maker's trust module (not available): the SDK only starts it before the wallet's own
// Koin context, and nothing of the wallet depends on what it sets up.
package ch.ubique.heidi.trust

import android.content.Context

class HeidiTrust(private val context: Context) {
    fun initialize() {
    }
}
