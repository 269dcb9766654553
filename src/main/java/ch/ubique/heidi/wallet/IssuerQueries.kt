/*
 * Provides typed reads and writes on the issuerEntity table through a SqlDriver, with url as the
 * lookup key. Reads return SQLDelight Query objects that run their SQL only when executed and
 * listen on issuerEntity, so observers re-query after writes. Each write runs its statement
 * through the driver, then calls notifyQueries with the affected table names, which is what wakes
 * those listeners; update and clear also announce identityEntity. Mappers read columns 0 to 3 in
 * SELECT order, and only authorization_server_metadata may be null.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class IssuerQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * EXISTS always yields exactly one row holding 0 or 1, so the non-null assertion holds whether
   * or not the url is stored.
   */
  public fun exists(url: String): Query<Boolean> = ExistsQuery(url) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Column indexes follow the SELECT order in GetByUrlQuery, and its LIMIT 1 means at most one
   * mapped row.
   */
  public fun <T : Any> getByUrl(url: String, mapper: (
    url: String,
    credential_issuer_metadata: String,
    authorization_server_metadata: String?,
    updated_at: Long,
  ) -> T): Query<T> = GetByUrlQuery(url) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  /**
   * Overload that maps the row straight into IssuerEntity.
   */
  public fun getByUrl(url: String): Query<IssuerEntity> = getByUrl(url) { url_, credential_issuer_metadata, authorization_server_metadata, updated_at ->
    IssuerEntity(
      url_,
      credential_issuer_metadata,
      authorization_server_metadata,
      updated_at
    )
  }

  /**
   * Unlike the url lookups, this builds a Query from the library factory, naming issuerEntity as
   * the table whose notifications re-run it.
   */
  public fun <T : Any> getAll(mapper: (
    url: String,
    credential_issuer_metadata: String,
    authorization_server_metadata: String?,
    updated_at: Long,
  ) -> T): Query<T> = Query(-1_790_805_322, arrayOf("issuerEntity"), driver, "Issuer.sq", "getAll",
      """SELECT issuerEntity.url, issuerEntity.credential_issuer_metadata, issuerEntity.authorization_server_metadata, issuerEntity.updated_at FROM issuerEntity""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun getAll(): Query<IssuerEntity> = getAll { url, credential_issuer_metadata, authorization_server_metadata, updated_at ->
    IssuerEntity(
      url,
      credential_issuer_metadata,
      authorization_server_metadata,
      updated_at
    )
  }

  /**
   * The returned QueryResult carries the driver's affected-row count.
   */
  public fun insert(
    url: String,
    credential_issuer_metadata: String,
    authorization_server_metadata: String?,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1_725_230_332, """
        |INSERT INTO issuerEntity(url, credential_issuer_metadata, authorization_server_metadata, updated_at)
        |VALUES (?,?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, url)
          bindString(1, credential_issuer_metadata)
          // A null authorization_server_metadata is bound as SQL NULL.
          bindString(2, authorization_server_metadata)
          bindLong(3, updated_at)
        }
    // Notifying after the statement lets listeners re-query and see the new row.
    notifyQueries(-1_725_230_332) { emit ->
      emit("issuerEntity")
    }
    return result
  }

  /**
   * Binds the same four columns in the same order as insert.
   */
  public fun fullInsert(
    url: String,
    credential_issuer_metadata: String,
    authorization_server_metadata: String?,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1_649_238_797, """
        |INSERT INTO issuerEntity(url, credential_issuer_metadata, authorization_server_metadata, updated_at)
        |VALUES (?, ?, ?,?)
        """.trimMargin(), 4) {
          bindString(0, url)
          bindString(1, credential_issuer_metadata)
          bindString(2, authorization_server_metadata)
          bindLong(3, updated_at)
        }
    notifyQueries(-1_649_238_797) { emit ->
      emit("issuerEntity")
    }
    return result
  }

  /**
   * url comes last because it fills the WHERE placeholder at index 3; an unmatched url changes
   * nothing but listeners are still notified.
   */
  public fun update(
    credential_issuer_metadata: String,
    authorization_server_metadata: String?,
    updated_at: Long,
    url: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1_380_284_140, """UPDATE issuerEntity SET credential_issuer_metadata = ?, authorization_server_metadata = ?, updated_at = ? WHERE url = ?""", 4) {
          bindString(0, credential_issuer_metadata)
          bindString(1, authorization_server_metadata)
          bindLong(2, updated_at)
          bindString(3, url)
        }
    // Listeners on identityEntity are notified as well as those on issuerEntity.
    notifyQueries(-1_380_284_140) { emit ->
      emit("identityEntity")
      emit("issuerEntity")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    // No bind arguments are needed since the statement has no placeholders; every row is removed.
    val result = driver.execute(-1_031_098_206, """DELETE FROM issuerEntity""", 0)
    notifyQueries(-1_031_098_206) { emit ->
      emit("identityEntity")
      emit("issuerEntity")
    }
    return result
  }

  /**
   * Keeps the url so each execution rebinds it; listeners attach to issuerEntity only.
   */
  private inner class ExistsQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("issuerEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("issuerEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1_830_796_121,
        """SELECT EXISTS(SELECT 1 FROM issuerEntity WHERE url = ? LIMIT 1)""", mapper, 1) {
      bindString(0, url)
    }

    override fun toString(): String = "Issuer.sq:exists"
  }

  private inner class GetByUrlQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("issuerEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("issuerEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1_319_263_597,
        """SELECT issuerEntity.url, issuerEntity.credential_issuer_metadata, issuerEntity.authorization_server_metadata, issuerEntity.updated_at FROM issuerEntity WHERE url = ? LIMIT 1""", mapper, 1) {
      bindString(0, url)
    }

    override fun toString(): String = "Issuer.sq:getByUrl"
  }
}
