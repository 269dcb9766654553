package ch.ubique.heidi.wallet.credentials.issuer

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The issuers the wallet knows. Nothing in the SDK asks it for anything yet.
 */
class IssuerRepository {

    companion object {
        val koinModule = module {
            singleOf(::IssuerRepository)
        }
    }
}
