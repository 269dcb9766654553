/*
 * Builds a Koin module that only pulls in the key-value repository's bindings.
 */
package ch.ubique.heidi.wallet.keyvalue.di

import ch.ubique.heidi.wallet.keyvalue.KeyValueRepository
import org.koin.core.module.Module
import org.koin.dsl.module

public fun keyValueModule(): Module = module {
    includes(KeyValueRepository.koinModule)
}
