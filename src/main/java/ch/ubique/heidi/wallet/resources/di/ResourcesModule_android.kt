/*
 * Registers the Android string lookup as the Koin singleton serving StringResourceProvider, for
 * use by resourcesModule.
 */
package ch.ubique.heidi.wallet.resources.di

import ch.ubique.heidi.wallet.resources.AndroidStringResourceProvider
import ch.ubique.heidi.wallet.resources.StringResourceProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

fun Module.stringResourceProviderModule() {
    // singleOf builds it with the Context resolved from the Koin graph.
    singleOf(::AndroidStringResourceProvider) bind StringResourceProvider::class
}
