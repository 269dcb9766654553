/*
 * Reads and writes rows of the credentialEntity table through a SqlDriver, turning each selected
 * row into either a caller-chosen value or a CredentialEntity. Each read comes as a generic method
 * that takes a mapper, plus an overload that forwards to it and builds CredentialEntity from the
 * same eleven columns in SELECT order. Selects with fixed text build a Query directly, while
 * selects with parameters use private inner Query subclasses that bind arguments and listen on the
 * credentialEntity table. The key_material_type and credential_type columns pass through the
 * adapter, encoded to strings on write and decoded on read. Every write runs one statement and
 * then calls notifyQueries, so live queries listening on the emitted table names re-run.
 */
package ch.ubique.heidi.wallet

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType

/**
 * The driver is handed to TransacterImpl, which makes it available as driver and supplies
 * notifyQueries. credentialEntityAdapter is the single place where the two typed columns are
 * converted, so reads and writes must agree on its encoding.
 */
class CredentialQueries(
  driver: SqlDriver,
  private val credentialEntityAdapter: CredentialEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Every generic read maps cursor columns 0 to 10 in the order of its SELECT list. Column 7,
   * fk_oca_bundle_url, is the only one read as nullable. A NULL in any other column makes its !!
   * throw while the row is mapped. The Query is keyed on credentialEntity, so any write that emits
   * that name makes listeners re-run it.
   */
  fun <T : Any> getAll(mapper: (
    id: Long,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ) -> T): Query<T> = Query(925634772, arrayOf("credentialEntity"), driver, "Credential.sq", "getAll", """
  |SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * This overload passes each mapped value straight into CredentialEntity in column order, so the
   * entity's field order must match the eleven mapper parameters.
   */
  fun getAll(): Query<CredentialEntity> = getAll { id, name, metadata, key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id, used, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * The filter is used = 0. In this class, useCredential is the only update that sets used to
   * 1, and no update sets it back. A credential drops out of this query once it has been used.
   */
  fun <T : Any> getAllUnused(mapper: (
    id: Long,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ) -> T): Query<T> = Query(-270920758, arrayOf("credentialEntity"), driver, "Credential.sq", "getAllUnused", """
  |SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE used = 0
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * This overload wraps the used = 0 filter described above in CredentialEntity. For example, a
   * row inserted through fullInsert with used = 1 never shows up here.
   */
  fun getAllUnused(): Query<CredentialEntity> = getAllUnused { id, name, metadata, key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id, used, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * Matches rows whose used equals the given value exactly, whose credential_type is any member of
   * the collection, and whose doc_type equals the given string. Each collection member is encoded
   * separately into the IN list. A type listed twice does not return a row twice, because IN only
   * tests membership.
   */
  fun <T : Any> getAllByTypesAndDocTypeWhere(
    used: Long,
    credential_type: Collection<CredentialType>,
    doc_type: String,
    mapper: (
      id: Long,
      name: String,
      metadata: String,
      key_material_type: KeyMaterialType,
      credential_type: CredentialType,
      payload: String,
      doc_type: String,
      fk_oca_bundle_url: String?,
      fk_identity_id: Long,
      used: Long,
      created_at: Long,
    ) -> T,
  ): Query<T> = GetAllByTypesAndDocTypeWhereQuery(used, credential_type, doc_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * The lambda parameters credential_type_, doc_type_ and used_ carry a trailing underscore so
   * they do not shadow the method's arguments. The entity is built from the row's values, not from
   * the filter values passed in.
   */
  fun getAllByTypesAndDocTypeWhere(
    used: Long,
    credential_type: Collection<CredentialType>,
    doc_type: String,
  ): Query<CredentialEntity> = getAllByTypesAndDocTypeWhere(used, credential_type, doc_type) { id, name, metadata, key_material_type, credential_type_, payload, doc_type_, fk_oca_bundle_url, fk_identity_id, used_, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type_,
      payload,
      doc_type_,
      fk_oca_bundle_url,
      fk_identity_id,
      used_,
      created_at
    )
  }

  /**
   * This method works like getAllByTypesAndDocTypeWhere but has no doc_type condition. Passing
   * used = 0 gives the same used filter as getAllUnused, and passing 1 gives the rows that
   * useCredential has marked.
   */
  fun <T : Any> getAllByTypesWhere(
    used: Long,
    credential_type: Collection<CredentialType>,
    mapper: (
      id: Long,
      name: String,
      metadata: String,
      key_material_type: KeyMaterialType,
      credential_type: CredentialType,
      payload: String,
      doc_type: String,
      fk_oca_bundle_url: String?,
      fk_identity_id: Long,
      used: Long,
      created_at: Long,
    ) -> T,
  ): Query<T> = GetAllByTypesWhereQuery(used, credential_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * credential_type_ and used_ are renamed so the entity takes the row's own type and used flag,
   * not the arguments.
   */
  fun getAllByTypesWhere(used: Long, credential_type: Collection<CredentialType>):
      Query<CredentialEntity> = getAllByTypesWhere(used, credential_type) { id, name, metadata, key_material_type, credential_type_, payload, doc_type, fk_oca_bundle_url, fk_identity_id, used_, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type_,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used_,
      created_at
    )
  }

  /**
   * This read has no used condition, so it returns both used and unused rows whose credential_type
   * is in the collection.
   */
  fun <T : Any> getAllByTypes(
    credential_type: Collection<CredentialType>,
    mapper: (
      id: Long,
      name: String,
      metadata: String,
      key_material_type: KeyMaterialType,
      credential_type: CredentialType,
      payload: String,
      doc_type: String,
      fk_oca_bundle_url: String?,
      fk_identity_id: Long,
      used: Long,
      created_at: Long,
    ) -> T,
  ): Query<T> = GetAllByTypesQuery(credential_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * The lambda's credential_type_ is the decoded value from column 4. Because of the IN filter, it
   * is always one of the requested types.
   */
  fun getAllByTypes(credential_type: Collection<CredentialType>): Query<CredentialEntity> =
      getAllByTypes(credential_type) { id, name, metadata, key_material_type, credential_type_,
      payload, doc_type, fk_oca_bundle_url, fk_identity_id, used, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type_,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * This method takes a single type rather than a collection, and its used = 0 condition is fixed
   * in the SQL text. It matches getAllByTypesAndDocTypeWhere called with used = 0 and a
   * one-element collection.
   */
  fun <T : Any> getUnusedByTypeAndDocType(
    credential_type: CredentialType,
    doc_type: String,
    mapper: (
      id: Long,
      name: String,
      metadata: String,
      key_material_type: KeyMaterialType,
      credential_type: CredentialType,
      payload: String,
      doc_type: String,
      fk_oca_bundle_url: String?,
      fk_identity_id: Long,
      used: Long,
      created_at: Long,
    ) -> T,
  ): Query<T> = GetUnusedByTypeAndDocTypeQuery(credential_type, doc_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * credential_type_ and doc_type_ avoid clashing with the two filter arguments of the same names.
   */
  fun getUnusedByTypeAndDocType(credential_type: CredentialType, doc_type: String):
      Query<CredentialEntity> = getUnusedByTypeAndDocType(credential_type, doc_type) { id, name,
      metadata, key_material_type, credential_type_, payload, doc_type_, fk_oca_bundle_url,
      fk_identity_id, used, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type_,
      payload,
      doc_type_,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * Filters on id = ?. Nothing in this class enforces how many rows match, so the Query may yield
   * zero or more results.
   */
  fun <T : Any> getById(id: Long, mapper: (
    id: Long,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * id_ is the row's id, which equals the argument, since the filter is an exact match on it.
   */
  fun getById(id: Long): Query<CredentialEntity> = getById(id) { id_, name, metadata,
      key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id,
      used, created_at ->
    CredentialEntity(
      id_,
      name,
      metadata,
      key_material_type,
      credential_type,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * Filters by exact name. Nothing here enforces one row per name, and removeByName deletes every
   * row that shares the name.
   */
  fun <T : Any> getByName(name: String, mapper: (
    id: Long,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ) -> T): Query<T> = GetByNameQuery(name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * name_ keeps the row's name separate from the argument.
   */
  fun getByName(name: String): Query<CredentialEntity> = getByName(name) { id, name_, metadata,
      key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id,
      used, created_at ->
    CredentialEntity(
      id,
      name_,
      metadata,
      key_material_type,
      credential_type,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id,
      used,
      created_at
    )
  }

  /**
   * Returns the rows whose fk_identity_id equals the given value. For rows written by insert, that
   * value was resolved from an identity name when the row was inserted.
   */
  fun <T : Any> getByIdentity(fk_identity_id: Long, mapper: (
    id: Long,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ) -> T): Query<T> = GetByIdentityQuery(fk_identity_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      credentialEntityAdapter.key_material_typeAdapter.decode(cursor.getString(3)!!),
      credentialEntityAdapter.credential_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!
    )
  }

  /**
   * This overload wraps getByIdentity's rows in CredentialEntity.
   */
  fun getByIdentity(fk_identity_id: Long): Query<CredentialEntity> = getByIdentity(fk_identity_id) {
      // fk_identity_id_ is renamed because fk_identity_id is already the method parameter in this
      // scope.
      id, name, metadata, key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url,
      fk_identity_id_, used, created_at ->
    CredentialEntity(
      id,
      name,
      metadata,
      key_material_type,
      credential_type,
      payload,
      doc_type,
      fk_oca_bundle_url,
      fk_identity_id_,
      used,
      created_at
    )
  }

  /**
   * Adds one row, taking the identity by name instead of by key. id and used are not in the column
   * list, so both take whatever the table supplies for them.
   */
  fun insert(
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    oca_bundle_url: String?,
    identity_name: String,
    created_at: Long,
  ): QueryResult<Long> {
    // fk_identity_id is not passed directly. It is looked up by identity name in a subquery. If no
    // identityEntity row has that name, the subquery yields NULL and the insert fails, as
    // fk_identity_id is NOT NULL. The used column is not written, so it takes whatever the table
    // supplies.
    val result = driver.execute(991209762, """
        |INSERT INTO credentialEntity(name, metadata, key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id, created_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, (SELECT id FROM identityEntity WHERE name = ?), ?)
        """.trimMargin(), 9) {
          bindString(0, name)
          bindString(1, metadata)
          // The typed values are encoded with the same adapters that the reads use to decode
          // columns 3 and 4, so a value stored here reads back as the same type.
          bindString(2, credentialEntityAdapter.key_material_typeAdapter.encode(key_material_type))
          bindString(3, credentialEntityAdapter.credential_typeAdapter.encode(credential_type))
          bindString(4, payload)
          bindString(5, doc_type)
          // oca_bundle_url may be null, in which case NULL is bound into fk_oca_bundle_url. That
          // is why readers treat column 7 as nullable.
          bindString(6, oca_bundle_url)
          // This argument does not fill a column. It feeds the identityEntity subquery that yields
          // fk_identity_id.
          bindString(7, identity_name)
          bindLong(8, created_at)
        }
    // Notification runs only after the driver call returns. A failing insert therefore throws
    // before any listener on credentialEntity is told to re-run.
    notifyQueries(991209762) { emit ->
      emit("credentialEntity")
    }
    // The QueryResult from driver.execute is handed back unchanged.
    return result
  }

  /**
   * Unlike insert, this method writes every column, including id and used, and takes
   * fk_identity_id as a number with no lookup. A row written with used = 1 is at once excluded
   * from getAllUnused and getUnusedByTypeAndDocType.
   */
  fun fullInsert(
    id: Long?,
    name: String,
    metadata: String,
    key_material_type: KeyMaterialType,
    credential_type: CredentialType,
    payload: String,
    doc_type: String,
    fk_oca_bundle_url: String?,
    fk_identity_id: Long,
    used: Long,
    created_at: Long,
  ): QueryResult<Long> {
    // The eleven placeholders line up one-to-one with the eleven listed columns, and the argument
    // count passed to the driver is also 11.
    val result = driver.execute(1720185873, """
        |INSERT INTO credentialEntity(id, name, metadata, key_material_type, credential_type, payload, doc_type, fk_oca_bundle_url, fk_identity_id, used, created_at)
        |VALUES (?, ?, ?,?, ?, ?,?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
          // id is nullable, so a null here binds NULL into the id column.
          bindLong(0, id)
          bindString(1, name)
          bindString(2, metadata)
          bindString(3, credentialEntityAdapter.key_material_typeAdapter.encode(key_material_type))
          bindString(4, credentialEntityAdapter.credential_typeAdapter.encode(credential_type))
          bindString(5, payload)
          bindString(6, doc_type)
          bindString(7, fk_oca_bundle_url)
          // The identity key is bound as given. Unlike insert, no name lookup happens here.
          bindLong(8, fk_identity_id)
          // The caller decides the used flag directly. useCredential, by contrast, can only set it
          // to 1.
          bindLong(9, used)
          bindLong(10, created_at)
        }
    // Only credentialEntity is emitted, so listeners on other tables are not re-run by this
    // insert.
    notifyQueries(1720185873) { emit ->
      emit("credentialEntity")
    }
    return result
  }

  /**
   * Deletes every row whose name matches exactly. That can be zero, one or several rows, and
   * nothing throws when none match.
   */
  fun removeByName(name: String): QueryResult<Long> {
    val result = driver.execute(-1218241329, """DELETE FROM credentialEntity WHERE name = ?""",
        1) {
          bindString(0, name)
        }
    notifyQueries(-1218241329) { emit ->
      emit("activityEntity")
      // Listeners on activityEntity are notified along with those on credentialEntity, so queries
      // over either table re-run after a delete by name.
      emit("credentialEntity")
    }
    return result
  }

  /**
   * Marks one credential as used. This is the only write in this class that sets used to 1.
   */
  fun useCredential(id: Long): QueryResult<Long> {
    // Running this again on the same id leaves the row unchanged, because it is already 1. An
    // unknown id updates no row and raises no error, yet notification still fires.
    val result = driver.execute(1571311285, """UPDATE credentialEntity SET used = 1 WHERE id = ?""",
        1) {
          bindLong(0, id)
        }
    notifyQueries(1571311285) { emit ->
      emit("credentialEntity")
    }
    return result
  }

  /**
   * Removes every credential row. No arguments are bound, so the argument count is 0.
   */
  fun clear(): QueryResult<Long> {
    val result = driver.execute(1411833540, """DELETE FROM credentialEntity""", 0)
    // Like removeByName, this also emits activityEntity, so listeners on both tables re-run after
    // the table is emptied.
    notifyQueries(1411833540) { emit ->
      emit("activityEntity")
      emit("credentialEntity")
    }
    return result
  }

  /**
   * Only the metadata column changes. Other columns, including used, keep their values.
   */
  fun updateMetadataById(metadata: String, id: Long): QueryResult<Long> {
    val result = driver.execute(-981576717, """UPDATE credentialEntity SET metadata = ? WHERE id = ?""",
        2) {
          // The metadata argument is bound first and id second, following the order of the
          // placeholders in the SET and WHERE parts.
          bindString(0, metadata)
          bindLong(1, id)
        }
    notifyQueries(-981576717) { emit ->
      emit("credentialEntity")
    }
    return result
  }

  /**
   * Holds the three filter values so the query can be executed again with the same bindings
   * whenever a listener on credentialEntity fires.
   */
  private inner class GetAllByTypesAndDocTypeWhereQuery<out T : Any>(
    val used: Long,
    val credential_type: Collection<CredentialType>,
    val doc_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on credentialEntity is what links this query to the notifyQueries calls that
     * emit that name after every write here.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * The identifier is null because the SQL text changes with the size of the collection:
     * createArguments adds one placeholder per type. With a null identifier, the driver is not
     * asked to reuse a prepared statement across different list lengths.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE used = ? AND credential_type IN ${
      createArguments(count = credential_type.size)
    } AND doc_type = ?""", mapper, 2 + credential_type.size) {
      // The binding layout is used at index 0, then the types, then doc_type. For example, three
      // types bind used at 0, the types at 1, 2 and 3, and doc_type at 4, which gives 2 + 3 = 5
      // arguments.
      bindLong(0, used)
      // Types are bound in the collection's iteration order, which matches the order of the
      // placeholders that createArguments produced.
      credential_type.forEachIndexed { index, credential_type_ ->
        bindString(1 + index, credentialEntityAdapter.credential_typeAdapter.encode(credential_type_))
      }
      // The doc_type index moves with the collection size. For example, one type puts doc_type at
      // index 2.
      bindString(1 + credential_type.size, doc_type)
    }

    /**
     * The label names the source file and query, which shows up wherever the Query is printed.
     */
    override fun toString(): String = "Credential.sq:getAllByTypesAndDocTypeWhere"
  }

  /**
   * This class is the same as the doc-type variant but has no trailing doc_type placeholder.
   */
  private inner class GetAllByTypesWhereQuery<out T : Any>(
    val used: Long,
    val credential_type: Collection<CredentialType>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * A null identifier is used for the same reason as in GetAllByTypesAndDocTypeWhereQuery: the
     * length of the IN list changes the SQL text.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE used = ? AND credential_type IN ${
      createArguments(count = credential_type.size)
    }""", mapper, 1 + credential_type.size) {
      // used takes index 0, so the types start at index 1.
      bindLong(0, used)
      // For example, two types bind at indexes 1 and 2, which matches the argument count 1 + 2 =
      // 3.
      credential_type.forEachIndexed { index, credential_type_ ->
        bindString(1 + index, credentialEntityAdapter.credential_typeAdapter.encode(credential_type_))
      }
    }

    override fun toString(): String = "Credential.sq:getAllByTypesWhere"
  }

  /**
   * With no other filter, the collection alone decides which rows match.
   */
  private inner class GetAllByTypesQuery<out T : Any>(
    val credential_type: Collection<CredentialType>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * The argument count equals the collection size exactly, because no other placeholder appears.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE credential_type IN ${
      createArguments(count = credential_type.size)
    }""", mapper, credential_type.size) {
      // With no leading parameter, binding starts at index 0. For example, types A and B bind at 0
      // and 1.
      credential_type.forEachIndexed { index, credential_type_ ->
        bindString(index, credentialEntityAdapter.credential_typeAdapter.encode(credential_type_))
      }
    }

    override fun toString(): String = "Credential.sq:getAllByTypes"
  }

  /**
   * This query has a fixed number of placeholders, so its SQL text never changes between runs.
   */
  private inner class GetUnusedByTypeAndDocTypeQuery<out T : Any>(
    val credential_type: CredentialType,
    val doc_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * Because the text is constant, a non-null identifier is passed, letting the driver reuse a
     * prepared statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(430871983,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE used = 0 AND credential_type = ? AND doc_type = ?""",
        mapper, 2) {
      // The type is encoded exactly as insert and fullInsert store it, so the equality test
      // compares like with like.
      bindString(0, credentialEntityAdapter.credential_typeAdapter.encode(credential_type))
      bindString(1, doc_type)
    }

    override fun toString(): String = "Credential.sq:getUnusedByTypeAndDocType"
  }

  /**
   * Captures the id so the query can be run again with the same value after a credentialEntity
   * change.
   */
  private inner class GetByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * Constant text and a single placeholder allow a non-null identifier here as well.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1370051841,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Credential.sq:getById"
  }

  private inner class GetByNameQuery<out T : Any>(
    val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * Matching is on the exact name string bound below, with no pattern matching.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1935290223,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE name = ?""",
        mapper, 1) {
      bindString(0, name)
    }

    override fun toString(): String = "Credential.sq:getByName"
  }

  private inner class GetByIdentityQuery<out T : Any>(
    val fk_identity_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("credentialEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("credentialEntity", listener = listener)
    }

    /**
     * The filter is the stored fk_identity_id. Rows whose identity was set through fullInsert
     * match here just as those from insert do.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1562514338,
        """SELECT credentialEntity.id, credentialEntity.name, credentialEntity.metadata, credentialEntity.key_material_type, credentialEntity.credential_type, credentialEntity.payload, credentialEntity.doc_type, credentialEntity.fk_oca_bundle_url, credentialEntity.fk_identity_id, credentialEntity.used, credentialEntity.created_at FROM credentialEntity WHERE fk_identity_id = ?""",
        mapper, 1) {
      bindLong(0, fk_identity_id)
    }

    /**
     * The label names the source file and query, for identifying this query when it is printed.
     */
    override fun toString(): String = "Credential.sq:getByIdentity"
  }
}
