// Stand-in for the maker's issuance module (not available): the SDK only starts it before the wallet's own
// Koin context, and nothing of the wallet depends on what it sets up.
package ch.ubique.heidi.issuance

import android.content.Context

class HeidiIssuance(private val context: Context) {
    fun initialize() {
    }
}
