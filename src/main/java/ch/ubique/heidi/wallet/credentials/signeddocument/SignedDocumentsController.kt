package ch.ubique.heidi.wallet.credentials.signeddocument

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Document signing. Nothing in the SDK asks it for anything yet.
 */
class SignedDocumentsController {

    companion object {
        val koinModule = module {
            singleOf(::SignedDocumentsController)
        }
    }
}
