/*
 * Reads and writes one string value per entry in the key-value table through SQLDelight queries,
 * keyed by the entry's getValue(). Both suspending calls run the query on Dispatchers.IO, so
 * callers may use them from the main thread. getFlow gives a live view of the same row. A single
 * instance is registered with Koin.
 */
package ch.ubique.heidi.wallet.keyvalue

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import ch.ubique.heidi.wallet.HeidiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import kotlin.time.Clock

/**
 * Stores the wallet's settings, one value per [KeyValueEntry], in the key-value table.
 */
class KeyValueRepository(database: HeidiDatabase) {

    private val queries = database.keyValueQueries

    suspend fun get(entry: KeyValueEntry): String? = withContext(Dispatchers.IO) {
        queries.getByKey(entry.getValue()).executeAsOneOrNull()?.value_
    }

    suspend fun set(entry: KeyValueEntry, value: String?) = withContext(Dispatchers.IO) {
        // The third argument stamps the write with the current time in epoch milliseconds. A null
        // value is passed to the query as it is.
        queries.setValueForKey(entry.getValue(), value, Clock.System.now().toEpochMilliseconds())
    }

    /**
     * Emits null while no row exists for the key, and emits again each time SQLDelight notifies
     * the query of a change.
     */
    fun getFlow(entry: KeyValueEntry): Flow<String?> =
        queries.getByKey(entry.getValue()).asFlow().mapToOneOrNull(Dispatchers.IO).map { it?.value_ }

    companion object {
        val koinModule = module {
            singleOf(::KeyValueRepository)
        }
    }
}
