/*
 * Runs fixed SQL against the signedDocumentEntity table through the given SqlDriver. The read
 * methods return Query objects that run their SELECT when executed and can re-run when notified.
 * The write methods execute a statement and then call notifyQueries with the table name. Listeners
 * that the reads register on that same name are then told to re-fetch. getAll lists rows with the
 * largest signed_date first.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SignedDocumentQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper reads columns 0 to 4 in the SELECT's column order, so reordering the SQL columns
   * must be matched here. The !! makes a NULL column throw instead of reaching the mapper.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    file_name: String,
    file_data: ByteArray,
    transaction_id: String,
    signed_date: Long,
  ) -> T): Query<T> = Query(2103967444, arrayOf("signedDocumentEntity"), driver, "SignedDocument.sq",
      "getAll", """
  |SELECT signedDocumentEntity.id, signedDocumentEntity.file_name, signedDocumentEntity.file_data, signedDocumentEntity.transaction_id, signedDocumentEntity.signed_date FROM signedDocumentEntity ORDER BY signed_date DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getBytes(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun getAll(): Query<SignedDocumentEntity> = getAll { id, file_name, file_data,
      transaction_id, signed_date ->
    SignedDocumentEntity(
      id,
      file_name,
      file_data,
      transaction_id,
      signed_date
    )
  }

  /**
   * Id binding is deferred to GetByIdQuery, which binds it on each execution. An id with no row
   * yields an empty result rather than an error.
   */
  public fun <T : Any> getById(id: Long, mapper: (
    id: Long,
    file_name: String,
    file_data: ByteArray,
    transaction_id: String,
    signed_date: Long,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getBytes(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun getById(id: Long): Query<SignedDocumentEntity> = getById(id) { id_, file_name,
      file_data, transaction_id, signed_date ->
    SignedDocumentEntity(
      id_,
      file_name,
      file_data,
      transaction_id,
      signed_date
    )
  }

  /**
   * id is not inserted, so the database assigns it.
   */
  public fun insert(
    file_name: String,
    file_data: ByteArray,
    transaction_id: String,
    signed_date: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-2125424862, """
        |INSERT INTO signedDocumentEntity(file_name, file_data, transaction_id, signed_date)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, file_name)
          bindBytes(1, file_data)
          bindString(2, transaction_id)
          bindLong(3, signed_date)
    }
    // Notification follows the execute so that re-running listeners see the new row.
    notifyQueries(-2125424862, { emit -> emit("signedDocumentEntity") })
    return result
  }

  public fun removeById(id: Long): QueryResult<Long> {
    val result = driver.execute(-1290772897, """DELETE FROM signedDocumentEntity WHERE id = ?""",
        1) {
          bindLong(0, id)
    }
    notifyQueries(-1290772897, { emit -> emit("signedDocumentEntity") })
    return result
  }

  /**
   * Deletes every row and then notifies listeners like the other writes.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(2142580932,
        """DELETE FROM signedDocumentEntity""", 0)
    notifyQueries(2142580932, { emit -> emit("signedDocumentEntity") })
    return result
  }

  /**
   * Listeners register on the whole table, so a write to any row, even one with another id,
   * re-triggers this query.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("signedDocumentEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("signedDocumentEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(798522623,
        """
    |SELECT signedDocumentEntity.id, signedDocumentEntity.file_name, signedDocumentEntity.file_data, signedDocumentEntity.transaction_id, signedDocumentEntity.signed_date FROM signedDocumentEntity WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "SignedDocument.sq:getById"
  }
}
