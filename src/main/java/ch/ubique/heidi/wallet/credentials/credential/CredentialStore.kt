package ch.ubique.heidi.wallet.credentials.credential

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Where the wallet keeps its credentials. Nothing in the SDK asks it for anything yet.
 */
class CredentialStore {

    companion object {
        val koinModule = module {
            singleOf(::CredentialStore)
        }
    }
}
