/*
 * Wraps the SQL statements for the ocaBundleEntity table, where each row holds a url, its content
 * and an updated_at value. Read methods return lazy Query objects that run their SQL only when
 * executed and register listeners on the table. Write methods execute at once through the driver,
 * then call notifyQueries with table names so that listening queries re-run. The overloads that
 * take a mapper let callers build their own type from url, content and updated_at, and the
 * overloads without one build OcaBundleEntity.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class OcaBundleQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * SELECT EXISTS always yields exactly one row holding 0 or 1, so column 0 reads as a Boolean and
   * the non-null assertion holds; a url with no matching row gives false.
   */
  public fun exists(url: String): Query<Boolean> = ExistsQuery(url) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Cursor indices 0, 1 and 2 must follow the SELECT column order url, content, updated_at; a NULL
   * in any of these columns throws at the non-null assertion.
   */
  public fun <T : Any> getByUrl(url: String, mapper: (
    url: String,
    content: String,
    updated_at: Long,
  ) -> T): Query<T> = GetByUrlQuery(url) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun getByUrl(url: String): Query<OcaBundleEntity> = getByUrl(url) { url_, content, updated_at ->
    OcaBundleEntity(
      url = url_,
      content = content,
      updated_at = updated_at
    )
  }

  /**
   * The query listens on ocaBundleEntity through its table array, so any write that emits that
   * table name makes collectors re-run this query.
   */
  public fun <T : Any> getAll(mapper: (
    url: String,
    content: String,
    updated_at: Long,
  ) -> T): Query<T> = Query(1_209_470_116, arrayOf("ocaBundleEntity"), driver, "OcaBundle.sq",
      "getAll", """
  |SELECT ocaBundleEntity.url, ocaBundleEntity.content, ocaBundleEntity.updated_at FROM ocaBundleEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun getAll(): Query<OcaBundleEntity> = getAll { url, content, updated_at ->
    OcaBundleEntity(
      url = url,
      content = content,
      updated_at = updated_at
    )
  }

  public fun insert(
    url: String,
    content: String,
    updated_at: Long,
  ): QueryResult<Long> {
    // Binding indices are zero-based and follow the placeholder order url, content, updated_at,
    // and 3 is the parameter count; the returned QueryResult carries the driver's affected-row
    // count.
    val result = driver.execute(1_275_045_106,
        """
        |INSERT INTO ocaBundleEntity(url, content, updated_at)
        |VALUES (?,?,?)
        """.trimMargin(), 3) {
          bindString(0, url)
          bindString(1, content)
          bindLong(2, updated_at)
        }
    // Notification follows execute, so listeners re-query only after the row is written.
    notifyQueries(1_275_045_106) { emit ->
      emit("ocaBundleEntity")
    }
    return result
  }

  public fun fullInsert(
    url: String,
    content: String,
    updated_at: Long,
  ): QueryResult<Long> {
    // Same statement and bindings as insert, but under its own query identifier, which is also the
    // key passed to notifyQueries.
    val result = driver.execute(-823_097_375,
        """
        |INSERT INTO ocaBundleEntity(url, content, updated_at)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, url)
          bindString(1, content)
          bindLong(2, updated_at)
        }
    notifyQueries(-823_097_375) { emit ->
      emit("ocaBundleEntity")
    }
    return result
  }

  public fun update(
    content: String,
    updated_at: Long,
    url: String,
  ): QueryResult<Long> {
    // Bindings follow the SQL's placeholder order content, updated_at, url, which matches the
    // argument order; a url with no row changes nothing and the count is 0.
    val result = driver.execute(1_619_991_298,
        """UPDATE ocaBundleEntity SET content = ?, updated_at = ? WHERE url = ?""", 3) {
          bindString(0, content)
          bindLong(1, updated_at)
          bindString(2, url)
        }
    // Emits credentialEntity as well as ocaBundleEntity, so queries listening on either table are
    // told to refresh.
    notifyQueries(1_619_991_298) { emit ->
      emit("credentialEntity")
      emit("ocaBundleEntity")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    // Deletes every row and binds no parameters, hence the count 0.
    val result = driver.execute(-1_627_051_788, """DELETE FROM ocaBundleEntity""", 0)
    notifyQueries(-1_627_051_788) { emit ->
      emit("credentialEntity")
      emit("ocaBundleEntity")
    }
    return result
  }

  /**
   * Queries of this class re-run whenever ocaBundleEntity is notified, because their listeners are
   * registered under that table name only.
   */
  private inner class ExistsQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ocaBundleEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ocaBundleEntity", listener = listener)
    }

    /**
     * executeQuery passes the cursor to mapper, and 1 is the number of bound parameters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_169_479_317,
        """SELECT EXISTS(SELECT 1 FROM ocaBundleEntity WHERE url = ? LIMIT 1)""", mapper, 1) {
      bindString(0, url)
    }

    override fun toString(): String = "OcaBundle.sq:exists"
  }

  /**
   * Each instance is bound to one url for its lifetime, and the mapper from getByUrl turns each
   * row into T.
   */
  private inner class GetByUrlQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ocaBundleEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ocaBundleEntity", listener = listener)
    }

    /**
     * LIMIT 1 caps the result at one row; url is the primary key, so at most one row matches anyway.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_634_063_397,
        """
        |SELECT ocaBundleEntity.url, ocaBundleEntity.content, ocaBundleEntity.updated_at FROM ocaBundleEntity WHERE url = ? LIMIT 1
        """.trimMargin(), mapper, 1) {
      bindString(0, url)
    }

    override fun toString(): String = "OcaBundle.sq:getByUrl"
  }
}
