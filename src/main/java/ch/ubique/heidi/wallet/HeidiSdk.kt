/*
 * Starts the SDK by initializing trust, issuance and visualization with the given context, in that
 * order. It then starts the wallet Koin context with androidContext set to the same context.
 */
package ch.ubique.heidi.wallet

import android.content.Context
import ch.ubique.heidi.issuance.HeidiIssuance
import ch.ubique.heidi.trust.HeidiTrust
import ch.ubique.heidi.visualization.HeidiVisualization
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import org.koin.android.ext.koin.androidContext

class HeidiSdk(private val context: Context) {

    fun initialize() {
        HeidiTrust(context).initialize()
        HeidiIssuance(context).initialize()
        HeidiVisualization(context).initialize()
        HeidiWalletKoinContext.initialize {
            androidContext(context)
        }
    }

}
