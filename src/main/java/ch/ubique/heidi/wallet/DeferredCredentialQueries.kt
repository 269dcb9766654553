/*
 * Runs the SQL for the deferred credential table on the driver passed in. It offers two reads that
 * return observable Query objects, an insert that resolves the identity by name, and a delete by
 * transaction id. Both writes call notifyQueries for the table name. That reaches listeners the
 * two queries registered on the same name, so live results re-run after a change.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DeferredCredentialQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each row is passed to the mapper by position, so indices 0 to 5 must stay in step with the
   * SELECT column list. The !! assertions throw if any column comes back NULL.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    transaction_id: String,
    metadata: String,
    doc_type: String,
    fk_identity_id: Long,
    used: Long,
  ) -> T): Query<T> = Query(-1419197613, arrayOf("deferredCredentialEntity"), driver,
      "DeferredCredential.sq", "getAll",
      "SELECT deferredCredentialEntity.id, deferredCredentialEntity.transaction_id, deferredCredentialEntity.metadata, deferredCredentialEntity.doc_type, deferredCredentialEntity.fk_identity_id, deferredCredentialEntity.used FROM deferredCredentialEntity")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Builds on the generic overload, so each row becomes one DeferredCredentialEntity with no other
   * transformation.
   */
  public fun getAll(): Query<DeferredCredentialEntity> = getAll { id, transaction_id, metadata,
      doc_type, fk_identity_id, used ->
    DeferredCredentialEntity(
      id,
      transaction_id,
      metadata,
      doc_type,
      fk_identity_id,
      used
    )
  }

  /**
   * Unlike getAll, this uses a private Query subclass, because the transaction id has to be bound
   * each time the statement runs.
   */
  public fun <T : Any> getForTransactionId(transaction_id: String,
      mapper: (
    id: Long,
    transaction_id: String,
    metadata: String,
    doc_type: String,
    fk_identity_id: Long,
    used: Long,
  ) -> T): Query<T> = GetForTransactionIdQuery(transaction_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * The lambda names the row's column transaction_id_ so it does not shadow the method parameter.
   * By the WHERE clause the two hold the same string.
   */
  public fun getForTransactionId(transaction_id: String): Query<DeferredCredentialEntity> =
      getForTransactionId(transaction_id) { id, transaction_id_, metadata, doc_type, fk_identity_id,
      used ->
    DeferredCredentialEntity(
      id,
      transaction_id_,
      metadata,
      doc_type,
      fk_identity_id,
      used
    )
  }

  /**
   * The identity is resolved by name inside the insert; if no identity has that name, the subquery
   * yields NULL for fk_identity_id and the insert fails (the column is NOT NULL).
   */
  public fun insert(
    transaction_id: String,
    metadata: String,
    doc_type: String,
    identity_name: String,
  ): QueryResult<Long> {
    // The last argument, 4, is the parameter count and must equal the number of ? placeholders.
    // Neither id nor used is supplied by this statement.
    val result = driver.execute(-1353622623, """
        |INSERT INTO deferredCredentialEntity(transaction_id, metadata, doc_type, fk_identity_id)
        |VALUES (?, ?,?, (SELECT id FROM identityEntity WHERE name = ?))
        """.trimMargin(), 4) {
          // Binding indices are zero-based and follow the placeholders left to right, so
          // identity_name lands in the subquery.
          bindString(0, transaction_id)
          bindString(1, metadata)
          bindString(2, doc_type)
          bindString(3, identity_name)
        }
    // Runs only after the statement returns, so listeners on getAll or getForTransactionId see the
    // new row when they re-query. If execute throws, this line is not reached and no listener is
    // notified.
    notifyQueries(-1353622623) { emit ->
      emit("deferredCredentialEntity")
    }
    return result
  }

  /**
   * Deletes every row whose transaction_id matches, not just one, and a missing id deletes
   * nothing. The result wraps the affected row count reported by the driver.
   */
  public fun useTransactionId(transaction_id: String): QueryResult<Long> {
    val result = driver.execute(-1286139590,
        """DELETE FROM deferredCredentialEntity WHERE transaction_id = ?""", 1) {
          bindString(0, transaction_id)
        }
    notifyQueries(-1286139590) { emit ->
      emit("deferredCredentialEntity")
    }
    return result
  }

  /**
   * Inner, so it can reach the outer driver. Listeners are attached by table name, which is what
   * lets notifyQueries from insert and useTransactionId wake it.
   */
  private inner class GetForTransactionIdQuery<out T : Any>(
    public val transaction_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("deferredCredentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("deferredCredentialEntity", listener = listener)
    }

    /**
     * Each execution rebinds the stored transaction_id, so a re-run after a notification uses the
     * same filter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1409914334,
    "SELECT deferredCredentialEntity.id, deferredCredentialEntity.transaction_id, deferredCredentialEntity.metadata, deferredCredentialEntity.doc_type, deferredCredentialEntity.fk_identity_id, deferredCredentialEntity.used FROM deferredCredentialEntity WHERE transaction_id = ?",
    mapper, 1) {
      bindString(0, transaction_id)
    }

    override fun toString(): String = "DeferredCredential.sq:getForTransactionId"
  }
}
