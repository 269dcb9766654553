/*
 * Reads and writes rows of the identityEntity table through a SqlDriver and wraps each read in a
 * Query that can be run again when the data changes. Every SELECT returns the same nine columns in
 * the same order, and each reader maps them by index into a caller-supplied mapper; the overloads
 * without a mapper build an IdentityEntity from them. Write methods call driver.execute and then
 * notifyQueries with a list of table names. Any Query listening on one of those tables is then
 * told to re-run, so the table lists in the listeners and in the notify calls must agree.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits notifyQueries and transaction support from TransacterImpl; the single driver passed in
 * is shared by every query and write below.
 */
public class IdentityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The cursor is read by index, so the positions 0 to 8 must match the column order of the
   * SELECT. The !! on id, name, tokens and fk_issuer_url throws NullPointerException if the table
   * ever holds NULL there. The result listens on identityEntity only.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = Query(1_726_406_011, arrayOf("identityEntity"), driver, "Identity.sq", "getAll", """
  |SELECT identityEntity.id, identityEntity.name, identityEntity.tokens, identityEntity.frost_blob, identityEntity.emergency_tokens, identityEntity.oidc_settings, identityEntity.fk_issuer_url, identityEntity.credential_configuration_ids, identityEntity.is_pid FROM identityEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  /**
   * Passes the nine mapped values straight into IdentityEntity in column order; reordering either
   * list would put values into the wrong properties.
   */
  public fun getAll(): Query<IdentityEntity> = getAll { id, name, tokens, frost_blob, emergency_tokens,
      oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid ->
    IdentityEntity(
      id,
      name,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Only rows whose is_pid equals exactly 1 are returned; a row with is_pid 2 or NULL is in
   * neither this result nor getNonPids.
   */
  public fun <T : Any> getPids(mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = Query(1_979_422_638, arrayOf("identityEntity"), driver, "Identity.sq", "getPids", """
  |SELECT identityEntity.id, identityEntity.name, identityEntity.tokens, identityEntity.frost_blob, identityEntity.emergency_tokens, identityEntity.oidc_settings, identityEntity.fk_issuer_url, identityEntity.credential_configuration_ids, identityEntity.is_pid FROM identityEntity WHERE is_pid = 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  public fun getPids(): Query<IdentityEntity> = getPids { id, name, tokens, frost_blob, emergency_tokens,
      oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid ->
    IdentityEntity(
      id,
      name,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Selects rows whose is_pid equals 0. Because SQL compares NULL as unknown, a row inserted with
   * is_pid null never appears here.
   */
  public fun <T : Any> getNonPids(mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = Query(1_778_866_063, arrayOf("identityEntity"), driver, "Identity.sq",
      "getNonPids", """
  |SELECT identityEntity.id, identityEntity.name, identityEntity.tokens, identityEntity.frost_blob, identityEntity.emergency_tokens, identityEntity.oidc_settings, identityEntity.fk_issuer_url, identityEntity.credential_configuration_ids, identityEntity.is_pid FROM identityEntity WHERE is_pid = 0
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  public fun getNonPids(): Query<IdentityEntity> = getNonPids { id, name, tokens, frost_blob,
      emergency_tokens, oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid ->
    IdentityEntity(
      id,
      name,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Counts only rows whose is_pid is exactly 0, so a row with a null is_pid is not counted here,
   * just as it is in neither getPids nor getNonPids.
   */
  public fun getNonPidCount(): Query<Long> = Query(-571_291_125, arrayOf("identityEntity"), driver,
      "Identity.sq", "getNonPidCount", """
  |SELECT COUNT(id) FROM identityEntity WHERE is_pid = 0
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Unlike getAll, the bound name must be kept with the query so that every re-run binds it again,
   * which is why GetByNameQuery holds it as a property.
   */
  public fun <T : Any> getByName(name: String, mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = GetByNameQuery(name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  /**
   * The lambda parameter is called name_ so it does not shadow the name argument that is being
   * searched for.
   */
  public fun getByName(name: String): Query<IdentityEntity> = getByName(name) { id, name_, tokens,
      frost_blob, emergency_tokens, oidc_settings, fk_issuer_url, credential_configuration_ids,
      is_pid ->
    IdentityEntity(
      id,
      name_,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Yields at most one row when id is the table's key; an unknown id gives an empty result rather
   * than an error.
   */
  public fun <T : Any> getById(id: Long, mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  /**
   * id_ keeps the mapped column apart from the id argument passed to the query.
   */
  public fun getById(id: Long): Query<IdentityEntity> = getById(id) { id_, name, tokens, frost_blob,
      emergency_tokens, oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid ->
    IdentityEntity(
      id_,
      name,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Here id is an activity id, not an identity id. The identity is found through
   * activityEntity.identity_id, as GetByActivityIdQuery shows.
   */
  public fun <T : Any> getByActivityId(id: Long, mapper: (
    id: Long,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ) -> T): Query<T> = GetByActivityIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)
    )
  }

  public fun getByActivityId(id: Long): Query<IdentityEntity> = getByActivityId(id) { id_, name,
      tokens, frost_blob, emergency_tokens, oidc_settings, fk_issuer_url,
      credential_configuration_ids, is_pid ->
    IdentityEntity(
      id_,
      name,
      tokens,
      frost_blob,
      emergency_tokens,
      oidc_settings,
      fk_issuer_url,
      credential_configuration_ids,
      is_pid
    )
  }

  /**
   * Returns only the identity id that owns the given credential, taken from column 0 of the join
   * in GetIdByCredentialIdQuery.
   */
  public fun getIdByCredentialId(id: Long): Query<Long> = GetIdByCredentialIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * EXISTS always yields exactly one row holding 0 or 1, so getBoolean(0)!! cannot meet a NULL.
   * The result is true as soon as the table holds at least one row.
   */
  public fun existId(): Query<Boolean> = Query(739_262_818, arrayOf("identityEntity"), driver,
      "Identity.sq", "existId", """SELECT EXISTS (SELECT 1 FROM identityEntity LIMIT 1)""") {
      cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Leaves id, frost_blob and emergency_tokens out of the column list, so they take whatever the
   * table supplies for omitted columns. The result comes from driver.execute and carries the
   * driver's count of changed rows.
   */
  public fun insert(
    name: String,
    tokens: String,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ): QueryResult<Long> {
    return driver.execute(1_791_981_001, """
        |INSERT INTO identityEntity(name, tokens, oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid)
        |VALUES (?, ?, ? ,? , ?, ?)
        """.trimMargin(), 6) {
          // Bind indexes start at 0 and follow the column list. For example, swapping indexes 1
          // and 3 would store fk_issuer_url in tokens.
          bindString(0, name)
          bindString(1, tokens)
          bindString(2, oidc_settings)
          bindString(3, fk_issuer_url)
          bindString(4, credential_configuration_ids)
          bindLong(5, is_pid)
        }.also {
      // Runs only after the statement has executed and emits only identityEntity. Queries joined
      // with other tables are still notified because GetByActivityIdQuery and
      // GetIdByCredentialIdQuery also listen on identityEntity.
      notifyQueries(1_791_981_001) { emit ->
        emit("identityEntity")
      }
    }
  }

  /**
   * Accepts every column, including id and the two backup columns, so a whole row can be written
   * back as it was read.
   */
  public fun fullInsert(
    id: Long?,
    name: String,
    tokens: String,
    frost_blob: String?,
    emergency_tokens: String?,
    oidc_settings: String?,
    fk_issuer_url: String,
    credential_configuration_ids: String?,
    is_pid: Long?,
  ): QueryResult<Long> {
    return driver.execute(1_831_736_632, """
        |INSERT INTO identityEntity(id, name, tokens, frost_blob, emergency_tokens, oidc_settings, fk_issuer_url, credential_configuration_ids, is_pid)
        |VALUES (?, ?, ?,?,?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          // A null id or is_pid is bound as SQL NULL instead of being skipped.
          bindLong(0, id)
          bindString(1, name)
          bindString(2, tokens)
          bindString(3, frost_blob)
          bindString(4, emergency_tokens)
          bindString(5, oidc_settings)
          bindString(6, fk_issuer_url)
          bindString(7, credential_configuration_ids)
          bindLong(8, is_pid)
        }.also {
      notifyQueries(1_831_736_632) { emit ->
        emit("identityEntity")
      }
    }
  }

  /**
   * Returns the count of deleted rows, which is 0 when no row has that id.
   */
  public fun removeById(id: Long): QueryResult<Long> {
    return driver.execute(-283_012_730, """DELETE FROM identityEntity WHERE id = ?""", 1) {
          bindLong(0, id)
        }.also {
      // Emits three related tables as well as identityEntity, so any listener on activity,
      // credential or deferred credential tables re-runs after the delete.
      notifyQueries(-283_012_730) { emit ->
        emit("activityEntity")
        emit("credentialEntity")
        emit("deferredCredentialEntity")
        emit("identityEntity")
      }
    }
  }

  /**
   * Deletes the identity with this name (name is UNIQUE). It notifies the same four tables as
   * removeById.
   */
  public fun removeByName(name: String): QueryResult<Long> {
    return driver.execute(-1_392_144_330, """DELETE FROM identityEntity WHERE name = ?""", 1) {
          bindString(0, name)
        }.also {
      notifyQueries(-1_392_144_330) { emit ->
        emit("activityEntity")
        emit("credentialEntity")
        emit("deferredCredentialEntity")
        emit("identityEntity")
      }
    }
  }

  /**
   * Matches the row by name, not id (name is UNIQUE). Passing null for either frost_blob or
   * emergency_tokens clears that column.
   */
  public fun setBackup(
    frost_blob: String?,
    emergency_tokens: String?,
    name: String,
  ): QueryResult<Long> {
    // With no row of that name, the update changes nothing and the returned count is 0.
    return driver.execute(-1_068_204_108, """
        |UPDATE identityEntity SET frost_blob = ?, emergency_tokens = ? WHERE  name = ?
        """.trimMargin(), 3) {
          bindString(0, frost_blob)
          bindString(1, emergency_tokens)
          bindString(2, name)
        }.also {
      // Notifies credentialEntity and deferredCredentialEntity but not activityEntity, so a
      // listener registered only on activityEntity is not re-run by a backup change.
      notifyQueries(-1_068_204_108) { emit ->
        emit("credentialEntity")
        emit("deferredCredentialEntity")
        emit("identityEntity")
      }
    }
  }

  /**
   * Matches by id, unlike setBackup which matches by name. Only the tokens column is rewritten.
   */
  public fun setTokens(tokens: String, id: Long): QueryResult<Long> {
    return driver.execute(-539_717_748, """UPDATE identityEntity SET tokens = ? WHERE id = ?""", 2) {
          bindString(0, tokens)
          bindLong(1, id)
        }.also {
      // Notifies the same three tables as setBackup.
      notifyQueries(-539_717_748) { emit ->
        emit("credentialEntity")
        emit("deferredCredentialEntity")
        emit("identityEntity")
      }
    }
  }

  /**
   * Removes every row. It has no parameters, so no binder is passed, and it notifies the same four
   * tables as removeById.
   */
  public fun clear(): QueryResult<Long> {
    return driver.execute(52_191_549, """DELETE FROM identityEntity""", 0).also {
      notifyQueries(52_191_549) { emit ->
        emit("activityEntity")
        emit("credentialEntity")
        emit("deferredCredentialEntity")
        emit("identityEntity")
      }
    }
  }

  /**
   * Holds the bound name for the life of the query. addListener and removeListener must name the
   * same tables so that a removed listener stops receiving notifications.
   */
  private inner class GetByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("identityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("identityEntity", listener = listener)
    }

    /**
     * name is UNIQUE, so at most one row matches; callers that expect exactly one row fail on an
     * empty result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-832_058_008, """
    |SELECT identityEntity.id, identityEntity.name, identityEntity.tokens, identityEntity.frost_blob, identityEntity.emergency_tokens, identityEntity.oidc_settings, identityEntity.fk_issuer_url, identityEntity.credential_configuration_ids, identityEntity.is_pid FROM identityEntity WHERE name = ?
    """.trimMargin(), mapper, 1) {
      // Rebinds the stored name every time execute runs, so a re-run after a notification searches
      // for the same value.
      bindString(0, name)
    }

    /**
     * Used as the query's readable label.
     */
    override fun toString(): String = "Identity.sq:getByName"
  }

  /**
   * Like GetByNameQuery, but keyed and bound by id; it listens only on identityEntity because the
   * SELECT reads no other table.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("identityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("identityEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_979_020_088, """
    |SELECT identityEntity.id, identityEntity.name, identityEntity.tokens, identityEntity.frost_blob, identityEntity.emergency_tokens, identityEntity.oidc_settings, identityEntity.fk_issuer_url, identityEntity.credential_configuration_ids, identityEntity.is_pid FROM identityEntity WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Identity.sq:getById"
  }

  /**
   * Listens on both tables because its result depends on the join. Moving an activity to another
   * identity changes the answer even if identityEntity itself is untouched.
   */
  private inner class GetByActivityIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("identityEntity", "activityEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("identityEntity", "activityEntity", listener = listener)
    }

    /**
     * Worked case: if activity 7 has identity_id 3, binding 7 returns identity 3's row. An
     * activity whose identity_id matches no identity gives an empty result because of the INNER
     * JOIN.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(990_604_711,
        """
    |SELECT i.id, i.name, i.tokens, i.frost_blob, i.emergency_tokens, i.oidc_settings, i.fk_issuer_url, i.credential_configuration_ids, i.is_pid FROM identityEntity i
    |INNER JOIN activityEntity a ON i.id = a.identity_id
    |WHERE a.id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Identity.sq:getByActivityId"
  }

  /**
   * Listens on identityEntity and credentialEntity, the two tables its join reads, so changes to
   * either re-run it.
   */
  private inner class GetIdByCredentialIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("identityEntity", "credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("identityEntity", "credentialEntity", listener = listener)
    }

    /**
     * Joins on c.fk_identity_id and filters on c.id, so the bound id is a credential id. An
     * unknown credential gives no row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_039_657_942, """
    |SELECT i.id FROM identityEntity i
    |INNER JOIN credentialEntity c ON i.id = c.fk_identity_id
    |WHERE c.id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Identity.sq:getIdByCredentialId"
  }
}
