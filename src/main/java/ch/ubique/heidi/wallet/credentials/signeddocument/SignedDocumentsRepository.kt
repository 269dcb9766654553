package ch.ubique.heidi.wallet.credentials.signeddocument

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The documents the user signed. Nothing in the SDK asks it for anything yet.
 */
class SignedDocumentsRepository {

    companion object {
        val koinModule = module {
            singleOf(::SignedDocumentsRepository)
        }
    }
}
