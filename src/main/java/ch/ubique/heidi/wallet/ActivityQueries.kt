/*
 * Reads, inserts and deletes rows of the activityEntity table through a SqlDelight driver, and
 * hands each row to a caller-supplied mapper or builds an ActivityEntity. Each read comes in two
 * forms: a generic one that maps the thirteen cursor columns by position, and a convenience one
 * that passes that mapper an ActivityEntity constructor. The ActivityType column is stored as a
 * string and converted both ways by the adapter's typeAdapter. Reads are returned as lazy Query
 * objects that listen on the "activityEntity" key. Every write calls notifyQueries with that same
 * key, so live queries re-run after each insert or clear.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import ch.ubique.heidi.wallet.credentials.activity.ActivityType

/**
 * Extends TransacterImpl, which supplies transaction support and the notifyQueries call that the
 * write methods use; the adapter is the only way type values are encoded for binding and decoded
 * from cursors.
 */
public class ActivityQueries(
  driver: SqlDriver,
  private val activityEntityAdapter: ActivityEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Nothing runs until the returned Query is executed. Column positions 0 to 12 follow the SELECT
   * list in GetByIdQuery, so reordering that list without changing these indexes would hand values
   * to the wrong mapper parameters. The columns read with !! are expected to be non-null, and a
   * NULL there throws a NullPointerException. The type is decoded only when its string is present,
   * so a NULL column gives a null ActivityType.
   */
  public fun <T : Any> getById(id: Long, mapper: (
    id: Long,
    type: ActivityType?,
    content: String,
    frameworkId: String?,
    base_url: String,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { activityEntityAdapter.typeAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * The lambda parameter is named id_ so it does not shadow the method's id argument; it is passed
   * straight into ActivityEntity in constructor order.
   */
  public fun getById(id: Long): Query<ActivityEntity> = getById(id) { id_, type, content,
      frameworkId, base_url, identity_jwt, issuance_jwt, verification_jwt, is_verified, is_trusted,
      inserted_at, identity_id, credential_id ->
    ActivityEntity(
      id_,
      type,
      content,
      frameworkId,
      base_url,
      identity_jwt,
      issuance_jwt,
      verification_jwt,
      is_verified,
      is_trusted,
      inserted_at,
      identity_id,
      credential_id
    )
  }

  /**
   * Rows come back newest first because the query orders by inserted_at descending. An identity
   * with no activities gives an empty result, not an error.
   */
  public fun <T : Any> getByIdentityId(identity_id: Long, mapper: (
    id: Long,
    type: ActivityType?,
    content: String,
    frameworkId: String?,
    base_url: String,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ) -> T): Query<T> = GetByIdentityIdQuery(identity_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { activityEntityAdapter.typeAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * identity_id_ avoids shadowing the method parameter of the same name; the mapping is otherwise
   * identical to getById.
   */
  public fun getByIdentityId(identity_id: Long): Query<ActivityEntity> = getByIdentityId(identity_id)
      { id, type, content, frameworkId, base_url, identity_jwt, issuance_jwt, verification_jwt,
      is_verified, is_trusted, inserted_at, identity_id_, credential_id ->
    ActivityEntity(
      id,
      type,
      content,
      frameworkId,
      base_url,
      identity_jwt,
      issuance_jwt,
      verification_jwt,
      is_verified,
      is_trusted,
      inserted_at,
      identity_id_,
      credential_id
    )
  }

  /**
   * Same column mapping as getById, but it filters on credential_id and orders newest first by
   * inserted_at.
   */
  public fun <T : Any> getByCredentialId(credential_id: Long, mapper: (
    id: Long,
    type: ActivityType?,
    content: String,
    frameworkId: String?,
    base_url: String,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ) -> T): Query<T> = GetByCredentialIdQuery(credential_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { activityEntityAdapter.typeAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * credential_id_ is renamed to avoid shadowing the credential_id argument.
   */
  public fun getByCredentialId(credential_id: Long): Query<ActivityEntity> =
      getByCredentialId(credential_id) { id, type, content, frameworkId, base_url, identity_jwt,
      issuance_jwt, verification_jwt, is_verified, is_trusted, inserted_at, identity_id,
      credential_id_ ->
    ActivityEntity(
      id,
      type,
      content,
      frameworkId,
      base_url,
      identity_jwt,
      issuance_jwt,
      verification_jwt,
      is_verified,
      is_trusted,
      inserted_at,
      identity_id,
      credential_id_
    )
  }

  /**
   * Each element of the collection becomes one bound placeholder, so the SQL text changes with its
   * size. A credential id listed twice is bound twice, but IN still matches each row only once, so
   * the duplicate adds no rows.
   */
  public fun <T : Any> getByCredentialIds(credential_id: Collection<Long>, mapper: (
    id: Long,
    type: ActivityType?,
    content: String,
    frameworkId: String?,
    base_url: String,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ) -> T): Query<T> = GetByCredentialIdsQuery(credential_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { activityEntityAdapter.typeAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * The convenience form of getByCredentialIds; its result is ordered newest first across all the
   * given credentials, not grouped by credential.
   */
  public fun getByCredentialIds(credential_id: Collection<Long>): Query<ActivityEntity> =
      getByCredentialIds(credential_id) { id, type, content, frameworkId, base_url, identity_jwt,
      issuance_jwt, verification_jwt, is_verified, is_trusted, inserted_at, identity_id,
      credential_id_ ->
    ActivityEntity(
      id,
      type,
      content,
      frameworkId,
      base_url,
      identity_jwt,
      issuance_jwt,
      verification_jwt,
      is_verified,
      is_trusted,
      inserted_at,
      identity_id,
      credential_id_
    )
  }

  /**
   * Unlike the other reads, this builds a plain Query directly with the table key, file name and
   * label, because it has no arguments to bind. The SELECT has no ORDER BY, so row order is left
   * to the database.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    type: ActivityType?,
    content: String,
    frameworkId: String?,
    base_url: String,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ) -> T): Query<T> = Query(732720780, arrayOf("activityEntity"), driver, "Activity.sq", "getAll", """
  |SELECT activityEntity.id, activityEntity.type, activityEntity.content, activityEntity.frameworkId, activityEntity.base_url, activityEntity.identity_jwt, activityEntity.issuance_jwt, activityEntity.verification_jwt, activityEntity.is_verified, activityEntity.is_trusted, activityEntity.inserted_at, activityEntity.identity_id, activityEntity.credential_id FROM activityEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { activityEntityAdapter.typeAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Returns every stored activity as ActivityEntity, in whatever order the database yields.
   */
  public fun getAll(): Query<ActivityEntity> = getAll { id, type, content, frameworkId, base_url,
      identity_jwt, issuance_jwt, verification_jwt, is_verified, is_trusted, inserted_at,
      identity_id, credential_id ->
    ActivityEntity(
      id,
      type,
      content,
      frameworkId,
      base_url,
      identity_jwt,
      issuance_jwt,
      verification_jwt,
      is_verified,
      is_trusted,
      inserted_at,
      identity_id,
      credential_id
    )
  }

  /**
   * id is left out of the column list, so its value comes from the table's own default. The SQL
   * column order differs from ActivityEntity's (base_url comes before frameworkId), and the binder
   * indexes follow the SQL order, not the parameter order. The QueryResult holds the driver's
   * result for the statement.
   */
  public fun insert(
    type: ActivityType?,
    content: String,
    base_url: String,
    frameworkId: String?,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ): QueryResult<Long> {
    // The 12 must equal the number of ? placeholders. The first argument is the statement's cache
    // key for the driver and is also reused for notifyQueries below.
    val result = driver.execute(798295770, """
        |INSERT INTO activityEntity(type, content, base_url, frameworkId, identity_jwt, issuance_jwt, verification_jwt, is_verified, is_trusted, inserted_at, identity_id, credential_id)
        |VALUES (?,?, ?,?,?, ?,?,?,?,?, ?, ?)
        """.trimMargin(), 12) {
          // A null type binds SQL NULL. Otherwise the adapter's encoded string is stored, and the
          // read methods decode that same string back.
          bindString(0, type?.let { activityEntityAdapter.typeAdapter.encode(it) })
          bindString(1, content)
          bindString(2, base_url)
          bindString(3, frameworkId)
          bindString(4, identity_jwt)
          bindString(5, issuance_jwt)
          bindString(6, verification_jwt)
          bindLong(7, is_verified)
          bindLong(8, is_trusted)
          bindLong(9, inserted_at)
          bindLong(10, identity_id)
          bindLong(11, credential_id)
        }
    // This runs after the write, so any Query listening on "activityEntity" is told to re-run;
    // every read in this class registers under that key.
    notifyQueries(798295770) { emit ->
      emit("activityEntity")
    }
    return result
  }

  /**
   * Same as insert, except the caller supplies the id, which is bound first at index 0. The 13
   * placeholders shift every other index up by one relative to insert.
   */
  public fun fullInsert(
    id: Long?,
    type: ActivityType?,
    content: String,
    base_url: String,
    frameworkId: String?,
    identity_jwt: String?,
    issuance_jwt: String?,
    verification_jwt: String?,
    is_verified: Long,
    is_trusted: Long,
    inserted_at: Long,
    identity_id: Long,
    credential_id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1135785417, """
        |INSERT INTO activityEntity(id, type, content, base_url, frameworkId, identity_jwt, issuance_jwt, verification_jwt, is_verified, is_trusted, inserted_at, identity_id, credential_id)
        |VALUES (?, ?, ?, ?,?,?, ?,?,?,?, ?, ?, ?)
        """.trimMargin(), 13) {
          // A null id binds SQL NULL; what the table does with that depends on its schema.
          bindLong(0, id)
          bindString(1, type?.let { activityEntityAdapter.typeAdapter.encode(it) })
          bindString(2, content)
          bindString(3, base_url)
          bindString(4, frameworkId)
          bindString(5, identity_jwt)
          bindString(6, issuance_jwt)
          bindString(7, verification_jwt)
          bindLong(8, is_verified)
          bindLong(9, is_trusted)
          bindLong(10, inserted_at)
          bindLong(11, identity_id)
          bindLong(12, credential_id)
        }
    notifyQueries(1135785417) { emit ->
      emit("activityEntity")
    }
    return result
  }

  /**
   * Deletes every row with no filter. The result is the driver's execute result, and listeners are
   * notified, so open queries re-run and see an empty table.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(1405610508, """DELETE FROM activityEntity""", 0)
    notifyQueries(1405610508) { emit ->
      emit("activityEntity")
    }
    return result
  }

  /**
   * Keeps the id so it can be bound again on each re-execution. Listeners attach to the table key,
   * so any write notified under "activityEntity" marks this query as stale, even when the write
   * touched other rows.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("activityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("activityEntity", listener = listener)
    }

    /**
     * The id is bound at index 0 into the single placeholder; the 1 passed before the binder is
     * that parameter count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1239548999, """
    |SELECT activityEntity.id, activityEntity.type, activityEntity.content, activityEntity.frameworkId, activityEntity.base_url, activityEntity.identity_jwt, activityEntity.issuance_jwt, activityEntity.verification_jwt, activityEntity.is_verified, activityEntity.is_trusted, activityEntity.inserted_at, activityEntity.identity_id, activityEntity.credential_id FROM activityEntity WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Activity.sq:getById"
  }

  private inner class GetByIdentityIdQuery<out T : Any>(
    public val identity_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("activityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("activityEntity", listener = listener)
    }

    /**
     * ORDER BY inserted_at DESC gives the newest-first order that getByIdentityId promises.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-78819931, """
    |SELECT activityEntity.id, activityEntity.type, activityEntity.content, activityEntity.frameworkId, activityEntity.base_url, activityEntity.identity_jwt, activityEntity.issuance_jwt, activityEntity.verification_jwt, activityEntity.is_verified, activityEntity.is_trusted, activityEntity.inserted_at, activityEntity.identity_id, activityEntity.credential_id FROM activityEntity WHERE identity_id = ? ORDER BY inserted_at DESC
    """.trimMargin(), mapper, 1) {
      bindLong(0, identity_id)
    }

    override fun toString(): String = "Activity.sq:getByIdentityId"
  }

  private inner class GetByCredentialIdQuery<out T : Any>(
    public val credential_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("activityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("activityEntity", listener = listener)
    }

    /**
     * This filters on credential_id with one bound value and orders newest first, like the
     * identity query.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2052270078, """
    |SELECT activityEntity.id, activityEntity.type, activityEntity.content, activityEntity.frameworkId, activityEntity.base_url, activityEntity.identity_jwt, activityEntity.issuance_jwt, activityEntity.verification_jwt, activityEntity.is_verified, activityEntity.is_trusted, activityEntity.inserted_at, activityEntity.identity_id, activityEntity.credential_id FROM activityEntity WHERE credential_id = ? ORDER BY inserted_at DESC
    """.trimMargin(), mapper, 1) {
      bindLong(0, credential_id)
    }

    override fun toString(): String = "Activity.sq:getByCredentialId"
  }

  private inner class GetByCredentialIdsQuery<out T : Any>(
    public val credential_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("activityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("activityEntity", listener = listener)
    }

    /**
     * The statement is built per call because its placeholder count depends on the collection size
     * at execution time.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // For example, three ids produce "(?, ?, ?)", which is spliced into the IN clause.
      val credential_idIndexes = createArguments(count = credential_id.size)
      // The null identifier keeps the driver from caching this statement under one key, since its
      // SQL text differs for each collection size.
      return driver.executeQuery(null, """
          |SELECT activityEntity.id, activityEntity.type, activityEntity.content, activityEntity.frameworkId, activityEntity.base_url, activityEntity.identity_jwt, activityEntity.issuance_jwt, activityEntity.verification_jwt, activityEntity.is_verified, activityEntity.is_trusted, activityEntity.inserted_at, activityEntity.identity_id, activityEntity.credential_id FROM activityEntity WHERE credential_id IN $credential_idIndexes ORDER BY inserted_at DESC
          """.trimMargin(), mapper, credential_id.size) {
            // Values are bound by position in the collection's iteration order, so index n fills
            // the n-th placeholder created above.
            credential_id.forEachIndexed { index, credential_id_ ->
              bindLong(index, credential_id_)
            }
          }
    }

    /**
     * Identifies the query by file and label, matching the names used by getAll's Query.
     */
    override fun toString(): String = "Activity.sq:getByCredentialIds"
  }
}
