/*
 * Builds the credentials feature's Koin dependency graph by merging the modules exposed by its
 * repositories, controllers, identity mappers, store and view-model factory into one module.
 * Calling it only describes the definitions; Koin creates the instances on request once the
 * returned module is loaded.
 */
package ch.ubique.heidi.wallet.credentials.di

import ch.ubique.heidi.wallet.credentials.ViewModelFactory
import ch.ubique.heidi.wallet.credentials.activity.ActivityRepository
import ch.ubique.heidi.wallet.credentials.credential.CredentialStore
import ch.ubique.heidi.wallet.credentials.credential.CredentialsController
import ch.ubique.heidi.wallet.credentials.credential.CredentialsRepository
import ch.ubique.heidi.wallet.credentials.credential.DeferredCredentialsRepository
import ch.ubique.heidi.wallet.credentials.identity.IdentityRepository
import ch.ubique.heidi.wallet.credentials.issuer.IssuerRepository
import ch.ubique.heidi.wallet.credentials.mapping.FallbackIdentityMapper
import ch.ubique.heidi.wallet.credentials.mapping.OcaIdentityMapper
import ch.ubique.heidi.wallet.credentials.oca.OcaRepository
import ch.ubique.heidi.wallet.credentials.oca.networking.OcaServiceController
import ch.ubique.heidi.wallet.credentials.signeddocument.SignedDocumentsController
import ch.ubique.heidi.wallet.credentials.signeddocument.SignedDocumentsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call returns a fresh Module, so it is meant to be loaded once, not rebuilt for every
 * lookup.
 */
fun credentialsModule(): Module = module {
    // includes merges each listed module's definitions into this one. A type whose dependency is
    // in none of these modules and is not loaded elsewhere fails at resolution time with a
    // missing-definition error.
    includes(
        ActivityRepository.koinModule,
        CredentialsController.koinModule,
        CredentialsRepository.koinModule,
        DeferredCredentialsRepository.koinModule,
        IdentityRepository.koinModule,
        IssuerRepository.koinModule,
        OcaIdentityMapper.koinModule,
        FallbackIdentityMapper.koinModule,
        OcaRepository.koinModule,
        OcaServiceController.koinModule,
        CredentialStore.koinModule,
        ViewModelFactory.koinModule,
        SignedDocumentsRepository.koinModule,
        SignedDocumentsController.koinModule
    )
}
