/*
 * Wraps the keyValueEntity table in SQLDelight calls. Reads return Query objects that run their
 * SQL only when executed and can be observed. Writes run at once and then notify every listener
 * registered on that table name. Each read has a generic form that passes the three columns to a
 * caller's mapper, and a short form that builds KeyValueEntity.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class KeyValueQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns 0 and 2 are forced non-null with !!, so a row with a NULL key or updated_at throws
   * while mapping; value alone may be null.
   */
  public fun <T : Any> getByKey(key: String, mapper: (
    key: String,
    `value`: String?,
    updated_at: Long,
  ) -> T): Query<T> = GetByKeyQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!
    )
  }

  public fun getByKey(key: String): Query<KeyValueEntity> = getByKey(key) { key_, value_, updated_at ->
    KeyValueEntity(
      key_,
      value_,
      updated_at
    )
  }

  public fun <T : Any> getAll(mapper: (
    key: String,
    `value`: String?,
    updated_at: Long,
  ) -> T): Query<T> = Query(-512841201, arrayOf("keyValueEntity"), driver, "KeyValue.sq", "getAll", "SELECT keyValueEntity.key, keyValueEntity.value, keyValueEntity.updated_at FROM keyValueEntity") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!!
    )
  }

  public fun getAll(): Query<KeyValueEntity> = getAll { key, value_, updated_at ->
    KeyValueEntity(
      key,
      value_,
      updated_at
    )
  }

  /**
   * On a uniqueness conflict the old row is deleted before the new one is inserted, so a repeated
   * key gets its value and timestamp replaced.
   */
  public fun fullInsert(
    key: String,
    value_: String?,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1894418484, """
        |INSERT OR REPLACE INTO keyValueEntity(key, value, updated_at)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, key)
          bindString(1, value_)
          bindLong(2, updated_at)
        }
    // Listeners are notified by table name; the identifier (the same one given to execute) only
    // makes repeated runs of this statement within one transaction notify once.
    notifyQueries(-1894418484) { emit ->
      emit("keyValueEntity")
    }
    return result
  }

  /**
   * Runs the same statement as fullInsert under its own identifier.
   */
  public fun setValueForKey(
    key: String,
    `value`: String?,
    updated_at: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-643124343, """
        |INSERT OR REPLACE INTO keyValueEntity (key, value, updated_at)
        |VALUES (?,?, ?)
        """.trimMargin(), 3) {
          bindString(0, key)
          bindString(1, value)
          bindLong(2, updated_at)
        }
    notifyQueries(-643124343) { emit ->
      emit("keyValueEntity")
    }
    return result
  }

  /**
   * Removes every row, and each listener on keyValueEntity, getByKey queries included, is told to
   * re-run.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(1088336425, """DELETE FROM keyValueEntity""", 0)
    notifyQueries(1088336425) { emit ->
      emit("keyValueEntity")
    }
    return result
  }

  /**
   * Listeners attach to the whole table, so any write notifies every getByKey query, not only the
   * one for the changed key.
   */
  private inner class GetByKeyQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("keyValueEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("keyValueEntity", listener = listener)
    }

    /**
     * LIMIT 1 returns at most one row; an absent key gives an empty cursor, which the mapper must
     * handle.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1082127222, """
        |SELECT keyValueEntity.key, keyValueEntity.value, keyValueEntity.updated_at FROM keyValueEntity WHERE key = ? LIMIT 1
        """.trimMargin(), mapper, 1) {
          bindString(0, key)
        }

    override fun toString(): String = "KeyValue.sq:getByKey"
  }
}
