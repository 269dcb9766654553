/*
 * Reads one identity's activity rows from the database on the IO dispatcher. ViewModelFactory
 * takes the newest insertion time from them.
 */
package ch.ubique.heidi.wallet.credentials.activity

import ch.ubique.heidi.wallet.ActivityEntity
import ch.ubique.heidi.wallet.HeidiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The wallet's activity log (issuances and presentations).
 */
class ActivityRepository(database: HeidiDatabase) {

    private val queries = database.activityQueries

    /**
     * A one-shot read rather than a Flow, so later inserts show only on the next call.
     */
    suspend fun getActivitiesForIdentity(identityId: Long): List<ActivityEntity> = withContext(Dispatchers.IO) {
        queries.getByIdentityId(identityId).executeAsList()
    }

    companion object {
        val koinModule = module {
            singleOf(::ActivityRepository)
        }
    }
}
