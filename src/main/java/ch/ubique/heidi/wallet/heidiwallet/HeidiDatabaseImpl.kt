/*
 * Sets up the wallet's SQLite database object: a transacter that exposes one query object per
 * table, all sharing one driver, plus a schema that either builds all eight tables at once or
 * upgrades an older file step by step. Callers get the schema and a new instance through the two
 * extensions on KClass<HeidiDatabase>, supplying column adapters for the activity and credential
 * tables. The schema has to have created or migrated the tables on the driver before any query
 * object runs against it.
 */
package ch.ubique.heidi.wallet.heidiwallet

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import ch.ubique.heidi.wallet.ActivityEntity
import ch.ubique.heidi.wallet.ActivityQueries
import ch.ubique.heidi.wallet.CredentialEntity
import ch.ubique.heidi.wallet.CredentialQueries
import ch.ubique.heidi.wallet.DeferredCredentialQueries
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.IdentityQueries
import ch.ubique.heidi.wallet.IssuerQueries
import ch.ubique.heidi.wallet.KeyValueQueries
import ch.ubique.heidi.wallet.OcaBundleQueries
import ch.ubique.heidi.wallet.SignedDocumentQueries
import kotlin.reflect.KClass

/**
 * Gets transaction handling from TransacterImpl over the given driver; each query property is
 * built once at construction and holds that same driver.
 */
private class HeidiDatabaseImpl(
  driver: SqlDriver,
  activityEntityAdapter: ActivityEntity.Adapter,
  credentialEntityAdapter: CredentialEntity.Adapter,
) : TransacterImpl(driver), HeidiDatabase {
  /**
   * Only the activity and credential query classes receive column adapters; every other query
   * class is built from the driver alone.
   */
  override val activityQueries: ActivityQueries = ActivityQueries(driver, activityEntityAdapter)

  override val credentialQueries: CredentialQueries =
      CredentialQueries(driver, credentialEntityAdapter)

  override val deferredCredentialQueries: DeferredCredentialQueries =
      DeferredCredentialQueries(driver)

  override val identityQueries: IdentityQueries = IdentityQueries(driver)

  override val issuerQueries: IssuerQueries = IssuerQueries(driver)

  override val keyValueQueries: KeyValueQueries = KeyValueQueries(driver)

  override val ocaBundleQueries: OcaBundleQueries = OcaBundleQueries(driver)

  override val signedDocumentQueries: SignedDocumentQueries = SignedDocumentQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // A database built by create already has the version-5 layout, while migrate only runs steps
    // below its target, so raising this number needs a matching new step in migrateInternal.
    override val version: Long
      get() = 5

    // Builds the full current layout directly, without running any migration step; activityEntity
    // names identityEntity and credentialEntity before they exist, which SQLite accepts because
    // references are resolved when rows are written, not when tables are created.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Activity rows are declared to cascade away with their identity or credential; frameworkId
      // here is the same column the version-2 step adds to older files.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE activityEntity (
          |	id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    type TEXT,
          |    content TEXT NOT NULL,
          |    frameworkId TEXT DEFAULT NULL,
          |    base_url TEXT NOT NULL,
          |    identity_jwt TEXT,
          |    issuance_jwt TEXT,
          |    verification_jwt TEXT,
          |    is_verified INTEGER NOT NULL,
          |    is_trusted INTEGER NOT NULL,
          |    inserted_at INTEGER DEFAULT CURRENT_TIMESTAMP NOT NULL,
          |    identity_id INTEGER NOT NULL,
          |    credential_id INTEGER NOT NULL,
          |    FOREIGN KEY (identity_id) REFERENCES identityEntity(id) ON DELETE CASCADE,
          |    FOREIGN KEY (credential_id) REFERENCES credentialEntity(id) ON DELETE CASCADE
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      // Declares that deleting an OCA bundle still named by a credential is refused, while
      // deleting an identity removes its credentials, and changed bundle urls or identity ids
      // propagate.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE credentialEntity(
          |	id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |	name TEXT NOT NULL,
          |	metadata TEXT NOT NULL,
          |	key_material_type TEXT NOT NULL,
          |	credential_type TEXT NOT NULL,
          |	payload TEXT NOT NULL,
          |	doc_type TEXT NOT NULL,
          |	fk_oca_bundle_url TEXT DEFAULT(NULL),
          |	fk_identity_id INTEGER NOT NULL,
          |	used INTEGER NOT NULL DEFAULT (0),
          |	created_at INTEGER DEFAULT CURRENT_TIMESTAMP NOT NULL,
          |	FOREIGN KEY (fk_oca_bundle_url) REFERENCES ocaBundleEntity(url) ON UPDATE CASCADE ON DELETE RESTRICT,
          |	FOREIGN KEY (fk_identity_id) REFERENCES identityEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      // Must stay identical to the table made by the version-3 step, so fresh and upgraded
      // databases end up with the same layout.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE deferredCredentialEntity(
          |	id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |	transaction_id TEXT NOT NULL,
          |	metadata TEXT NOT NULL,
          |	doc_type TEXT NOT NULL,
          |	fk_identity_id INTEGER NOT NULL,
          |	used INTEGER NOT NULL DEFAULT (0),
          |	FOREIGN KEY (fk_identity_id) REFERENCES identityEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      // The UNIQUE name makes a second identity with the same name fail to insert; an issuer
      // cannot be deleted while an identity still points to its url.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE identityEntity (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    name TEXT UNIQUE NOT NULL,
          |    tokens TEXT NOT NULL,
          |    frost_blob TEXT DEFAULT (NULL ),
          |    emergency_tokens TEXT DEFAULT(NULL),
          |    oidc_settings TEXT DEFAULT(NULL),
          |    fk_issuer_url TEXT NOT NULL,
          |    credential_configuration_ids TEXT DEFAULT(NULL),
          |    is_pid INTEGER DEFAULT (0),
          |	FOREIGN KEY (fk_issuer_url) REFERENCES issuerEntity(url) ON UPDATE CASCADE ON DELETE RESTRICT
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE issuerEntity (
          |	url TEXT PRIMARY KEY,
          |	credential_issuer_metadata TEXT NOT NULL,
          |	authorization_server_metadata TEXT DEFAULT(NULL),
          |	updated_at INTEGER DEFAULT CURRENT_TIMESTAMP NOT NULL
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      // One row per key, so writing an existing key has to update or replace rather than insert
      // again.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE keyValueEntity (
          |    key TEXT NOT NULL PRIMARY KEY UNIQUE,
          |    value TEXT,
          |    updated_at INTEGER DEFAULT CURRENT_TIMESTAMP NOT NULL
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE ocaBundleEntity (
          |	url TEXT PRIMARY KEY,
          |	content TEXT NOT NULL,
          |	updated_at INTEGER DEFAULT CURRENT_TIMESTAMP NOT NULL
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      // Holds the file bytes as a BLOB and has no foreign keys, so these rows are not removed with
      // identities or credentials.
      driver.execute(
          identifier = null,
          sql =
              """
          |CREATE TABLE signedDocumentEntity (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    file_name TEXT NOT NULL,
          |    file_data BLOB NOT NULL,
          |    transaction_id TEXT NOT NULL,
          |    signed_date INTEGER NOT NULL
          |)
        """
                  .trimMargin(),
          parameters = 0,
      )
      return QueryResult.Unit
    }

    // Runs the steps in slices split at each callback's version, so a callback sees the database
    // as it is right after that version. Example: old 2, new 5, callback afterVersion 3 gives
    // migrateInternal(2, 4) for the frameworkId column and the deferred table, then the callback,
    // then migrateInternal(4, 5) for the signed-document table.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Version reached so far; each slice starts where the previous one stopped, so no step runs
      // twice.
      var lastVersion = oldVersion
      // Callbacks outside oldVersion until newVersion are dropped, and sorting keeps the slices
      // ascending; two callbacks with the same afterVersion give an empty second slice, since old
      // equals new.
      callbacks
          .filter { it.afterVersion in oldVersion..<newVersion }
          .sortedBy { it.afterVersion }
          .forEach { callback ->
            migrateInternal(driver, lastVersion, callback.afterVersion + 1)
            callback.block(driver)
            lastVersion = callback.afterVersion + 1
          }
      // Covers the case of no callbacks and the stretch after the last one; when oldVersion
      // already equals newVersion nothing runs.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }

    // Step k runs when oldVersion <= k < newVersion, meaning the range crosses k to k+1; blocks
    // sit in ascending order so later steps see earlier changes.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Version 2 to 3: existing activity rows get NULL in the new column.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(
            identifier = null,
            sql = "ALTER TABLE activityEntity ADD COLUMN frameworkId TEXT DEFAULT NULL",
            parameters = 0,
        )
      }
      // Version 3 to 4 adds the deferred credential table.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(
            identifier = null,
            sql =
                """
                |CREATE TABLE deferredCredentialEntity(
                |	id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |	transaction_id TEXT NOT NULL,
                |	metadata TEXT NOT NULL,
                |	doc_type TEXT NOT NULL,
                |	fk_identity_id INTEGER NOT NULL,
                |	used INTEGER NOT NULL DEFAULT (0),
                |	FOREIGN KEY (fk_identity_id) REFERENCES identityEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
                |)
              """
                    .trimMargin(),
            parameters = 0,
        )
      }
      // Version 4 to 5 adds the signed document table.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(
            identifier = null,
            sql =
                """
                |CREATE TABLE signedDocumentEntity (
                |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    file_name TEXT NOT NULL,
                |    file_data BLOB NOT NULL,
                |    transaction_id TEXT NOT NULL,
                |    signed_date INTEGER NOT NULL
                |)
              """
                    .trimMargin(),
            parameters = 0,
        )
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Gives access to the single Schema object without needing a database instance, so a driver can
 * create or migrate the file first.
 */
public val KClass<HeidiDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = HeidiDatabaseImpl.Schema

/**
 * The implementing class is private to this file, so this is how outside code gets an instance;
 * each call builds a new object with its own query objects over the given driver.
 */
public fun KClass<HeidiDatabase>.newInstance(
  driver: SqlDriver,
  activityEntityAdapter: ActivityEntity.Adapter,
  credentialEntityAdapter: CredentialEntity.Adapter,
): HeidiDatabase = HeidiDatabaseImpl(driver, activityEntityAdapter, credentialEntityAdapter)
