/*
 * Stores and reads shape rows keyed by `lat` and `lng` strings through Room's `RoomDatabase`. Each
 * write method asserts it is not inside a suspending transaction, then runs its statement in its
 * own transaction that commits only after execution succeeds. Update and delete methods borrow a
 * reusable compiled statement before the transaction and hand it back in an outer `finally`. Query
 * methods bind their arguments into a pooled `RoomSQLiteQuery` and return the raw `Cursor`, which
 * the caller must read and close.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

@Suppress("CAST_NEVER_SUCCEEDS", "LocalVariableName", "FunctionName")
public class PoiShapeInfoDao_Impl(
  private val __db: RoomDatabase,
) : PoiShapeInfoDao {
  /**
   * `INSERT OR REPLACE` means a new row that conflicts with an existing row on a key or unique
   * constraint replaces it instead of failing.
   */
  private val __insertionAdapterOfPoiShapeInfoTable: EntityInsertionAdapter<PoiShapeInfoTable> =
      object : EntityInsertionAdapter<PoiShapeInfoTable>(__db) {
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `PoiShapeInfoTable` (`lat`,`lng`,`path`,`updateTime`,`lastModified`,`length`) VALUES (?,?,?,?,?,?)"

    // Bind indexes 1 to 6 follow the column order in `createQuery`, so reordering either side
    // would put values in the wrong columns.
    public override fun bind(statement: SupportSQLiteStatement, entity: PoiShapeInfoTable) {
      statement.bindString(1, entity.lat)
      statement.bindString(2, entity.lng)
      statement.bindString(3, entity.path)
      statement.bindLong(4, entity.updateTime)
      statement.bindString(5, entity.lastModified)
      statement.bindLong(6, entity.length)
    }
  }

  /**
   * `SharedSQLiteStatement` compiles its SQL once and reuses it, so each `acquire` below must be
   * paired with a `release`.
   */
  private val __preparedStmtOfUpdateLength: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE poishapeinfotable SET length = ? WHERE lat = ? AND lng = ?"
  }

  private val __preparedStmtOfUpdateTime: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE poishapeinfotable SET updateTime = ? WHERE lat = ? AND lng = ?"
  }

  private val __preparedStmtOfDelete: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE from poishapeinfotable WHERE lat = ? AND lng = ?"
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE from poishapeinfotable"
  }

  /**
   * The id comes from `insertAndReturnId`; if it throws, `setTransactionSuccessful` is skipped and
   * `endTransaction` rolls the insert back.
   */
  public override fun insert(entity: PoiShapeInfoTable): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result = __insertionAdapterOfPoiShapeInfoTable.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    }
    finally {
      __db.endTransaction()
    }
  }

  public override fun delete(lat: String, lng: String): Int {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction so the outer `finally` can return it even
    // when `beginTransaction` or the execution throws.
    val _stmt = __preparedStmtOfDelete.acquire()
    var _tmpArg: String
    _tmpArg = lat
    _stmt.bindString(1, _tmpArg)
    var _tmpArg_1: String
    _tmpArg_1 = lng
    _stmt.bindString(2, _tmpArg_1)
    try {
      __db.beginTransaction()
      try {
        // The result is the number of deleted rows, 0 when no row has this `lat` and `lng`.
        val _result = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      }
      finally {
        __db.endTransaction()
      }
    }
    finally {
      __preparedStmtOfDelete.release(_stmt)
    }
  }

  public override fun deleteAll(): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        // The result counts every removed row, so it is 0 on an empty table.
        val _result = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      }
      finally {
        __db.endTransaction()
      }
    }
    finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  public override fun updateLength(
    lat: String,
    lng: String,
    length: Long,
  ): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfUpdateLength.acquire()
    var _tmpArg: Long
    _tmpArg = length
    // `length` binds to index 1 because the `SET` placeholder comes before the two `WHERE`
    // placeholders.
    _stmt.bindLong(1, _tmpArg)
    var _tmpArg_1: String
    _tmpArg_1 = lat
    _stmt.bindString(2, _tmpArg_1)
    var _tmpArg_2: String
    _tmpArg_2 = lng
    _stmt.bindString(3, _tmpArg_2)
    try {
      __db.beginTransaction()
      try {
        val _result = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      }
      finally {
        __db.endTransaction()
      }
    }
    finally {
      __preparedStmtOfUpdateLength.release(_stmt)
    }
  }

  public override fun updateTime(
    lat: String,
    lng: String,
    updateTime: Long,
  ): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfUpdateTime.acquire()
    var _tmpArg: Long
    _tmpArg = updateTime
    // As in `updateLength`, the new value takes index 1 and the key takes indexes 2 and 3.
    _stmt.bindLong(1, _tmpArg)
    var _tmpArg_1: String
    _tmpArg_1 = lat
    _stmt.bindString(2, _tmpArg_1)
    var _tmpArg_2: String
    _tmpArg_2 = lng
    _stmt.bindString(3, _tmpArg_2)
    try {
      __db.beginTransaction()
      try {
        val _result = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      }
      finally {
        __db.endTransaction()
      }
    }
    finally {
      __preparedStmtOfUpdateTime.release(_stmt)
    }
  }

  public override fun findPath(lat: String, lng: String): Cursor {
    val _sql: String = "SELECT path, length from poishapeinfotable WHERE lat = ? AND lng = ?"
    // The second argument of `acquire` is the placeholder count and must match the two `?` in the
    // SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, lat)
    _argIndex = 2
    _statement.bindString(_argIndex, lng)
    // A key with no row yields an empty cursor, not an exception.
    return __db.query(_statement)
  }

  public override fun find(lat: String, lng: String): Cursor {
    val _sql: String =
        "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = ? AND lng = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, lat)
    _argIndex = 2
    _statement.bindString(_argIndex, lng)
    return __db.query(_statement)
  }

  public override fun findLength(before: Long): Cursor {
    // The comparison is strict and ordered oldest first: with `before` = 1000, a row at 999 is
    // returned but one at 1000 is not.
    val _sql: String =
        "SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < ? ORDER BY updateTime"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, before)
    return __db.query(_statement)
  }

  public override fun findUpdateTime(lat: String, lng: String): Cursor {
    val _sql: String =
        "SELECT updateTime, lastModified from poishapeinfotable WHERE lat = ? AND lng = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, lat)
    _argIndex = 2
    _statement.bindString(_argIndex, lng)
    return __db.query(_statement)
  }

  public override fun findAll(): Cursor {
    val _sql: String =
        "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.query(_statement)
  }

  public override fun totalSize(): Cursor {
    // SQLite's `sum` gives NULL over zero rows, so on an empty table the single `length` value is
    // null rather than 0.
    val _sql: String = "SELECT sum(length) length from poishapeinfotable"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.query(_statement)
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
