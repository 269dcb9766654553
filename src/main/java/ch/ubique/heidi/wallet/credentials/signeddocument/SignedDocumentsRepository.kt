package ch.ubique.heidi.wallet.credentials.signeddocument

import ch.ubique.heidi.wallet.HeidiDatabase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The documents the user signed. Nothing in the SDK asks it for anything yet.
 */
class SignedDocumentsRepository(private val database: HeidiDatabase) {

    companion object {
        val koinModule = module {
            singleOf(::SignedDocumentsRepository)
        }
    }
}
