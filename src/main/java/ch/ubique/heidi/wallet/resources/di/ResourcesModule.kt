package ch.ubique.heidi.wallet.resources.di

import org.koin.dsl.module

/**
 * Koin module for shared resources.
 * Provides string resource access.
 */
fun resourcesModule() = module {
    // The Android provider is bound here.
    stringResourceProviderModule()
}
