/*
 * Bundles the legacy process and presentation controllers' Koin modules into one module.
 */
package ch.ubique.heidi.wallet.process.legacy.di

import ch.ubique.heidi.wallet.process.legacy.ProcessController
import ch.ubique.heidi.wallet.process.legacy.presentation.LegacyPresentationController
import org.koin.dsl.module

fun processesModule() = module {
    // Loading this module also registers the definitions of both included modules.
    includes(
        ProcessController.koinModule,
        LegacyPresentationController.koinModule
    )
}
