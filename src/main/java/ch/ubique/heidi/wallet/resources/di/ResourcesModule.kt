package ch.ubique.heidi.wallet.resources.di

import org.koin.dsl.module

/**
 * Koin module for shared resources.
 * Provides string resource access.
 */
fun resourcesModule() = module {
    // The expect function is supplied per platform, so each target binds its own provider here.
    stringResourceProviderModule()
}
