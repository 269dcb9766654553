/*
 * Defines the database entry point: one query object per table group, plus Transacter so calls can
 * be grouped into transactions. The companion's Schema and invoke delegate to the schema and
 * newInstance extensions on the class reference. Building an instance needs a driver and the
 * adapters for activity and credential entities.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import ch.ubique.heidi.wallet.heidiwallet.newInstance
import ch.ubique.heidi.wallet.heidiwallet.schema

public interface HeidiDatabase : Transacter {
  public val activityQueries: ActivityQueries

  public val credentialQueries: CredentialQueries

  public val deferredCredentialQueries: DeferredCredentialQueries

  public val identityQueries: IdentityQueries

  public val issuerQueries: IssuerQueries

  public val keyValueQueries: KeyValueQueries

  public val ocaBundleQueries: OcaBundleQueries

  public val signedDocumentQueries: SignedDocumentQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = HeidiDatabase::class.schema

    public operator fun invoke(
      driver: SqlDriver,
      activityEntityAdapter: ActivityEntity.Adapter,
      credentialEntityAdapter: CredentialEntity.Adapter,
    ): HeidiDatabase = HeidiDatabase::class.newInstance(driver, activityEntityAdapter,
        credentialEntityAdapter)
  }
}
