// Stand-in for the maker's visualization module (not available): the SDK only starts it before the wallet's own
// Koin context, and nothing of the wallet depends on what it sets up.
package ch.ubique.heidi.visualization

import android.content.Context

class HeidiVisualization(private val context: Context) {
    fun initialize() {
    }
}
