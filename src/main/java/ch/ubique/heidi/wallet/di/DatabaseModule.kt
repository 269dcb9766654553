/*
 * Registers the SQLDelight driver and the database as Koin singles. The database is built on the
 * driver and given adapters for its enum columns.
 */
package ch.ubique.heidi.wallet.di

import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import ch.ubique.heidi.wallet.ActivityEntity
import ch.ubique.heidi.wallet.CredentialEntity
import ch.ubique.heidi.wallet.HeidiDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Renaming this opens a different, empty database file.
 */
const val DATABASE_NAME = "heidi_wallet.db"

/**
 * The wallet's database on the Android driver. Foreign keys are switched on when the connection
 * opens, so the schema's CASCADE and RESTRICT rules hold.
 */
fun databaseModule(): Module = module {
    single<SqlDriver> {
        AndroidSqliteDriver(
            schema = HeidiDatabase.Schema,
            context = androidContext(),
            name = DATABASE_NAME,
            callback = object : AndroidSqliteDriver.Callback(HeidiDatabase.Schema) {
                override fun onConfigure(db: SupportSQLiteDatabase) {
                    db.setForeignKeyConstraintsEnabled(true)
                }
            },
        )
    }
    // EnumColumnAdapter stores each enum by its constant name, so renaming a constant makes
    // existing rows unreadable.
    single<HeidiDatabase> {
        HeidiDatabase(
            driver = get(),
            activityEntityAdapter = ActivityEntity.Adapter(EnumColumnAdapter()),
            credentialEntityAdapter = CredentialEntity.Adapter(EnumColumnAdapter(), EnumColumnAdapter()),
        )
    }
}
