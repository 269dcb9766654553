package ch.ubique.heidi.wallet.di

import ch.ubique.heidi.wallet.credentials.di.credentialsModule
import ch.ubique.heidi.wallet.keyvalue.di.keyValueModule
import ch.ubique.heidi.wallet.network.di.networkModule
import ch.ubique.heidi.wallet.process.legacy.di.processesModule
import ch.ubique.heidi.wallet.resources.di.resourcesModule
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

/**
 * The wallet's own Koin application, kept apart from the host app's global Koin and from the
 * modules that the SDK starts before it.
 */
object HeidiWalletKoinContext {

    private var koinApplication: KoinApplication? = null

    val koin: Koin
        get() = checkNotNull(koinApplication) { "HeidiSdk is not initialized" }.koin

    @Synchronized
    fun initialize(appDeclaration: KoinAppDeclaration) {
        koinApplication?.close()
        koinApplication = koinApplication {
            appDeclaration()
            modules(
                databaseModule(),
                networkModule(),
                resourcesModule(),
                keyValueModule(),
                credentialsModule(),
                processesModule(),
            )
        }
    }
}
