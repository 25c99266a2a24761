/*
 * Implements LorraraDsbDao on one RoomDatabase, building every adapter and shared statement once
 * in init and reusing it on each call. Writes go through CoroutinesRoom.execute with an explicit
 * begin, success and end transaction. Inserts and deletes bind each entity through an adapter,
 * while the three bulk deletes acquire a precompiled statement and release it when done. The query
 * binds a fresh statement, maps each cursor row to a LorraraDsbTable, and closes the cursor
 * afterwards.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class LorraraDsbDao_Impl(
  __db: RoomDatabase,
) : LorraraDsbDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfLorraraDsbTable: EntityInsertionAdapter<LorraraDsbTable>

  private val __deletionAdapterOfLorraraDsbTable: EntityDeletionOrUpdateAdapter<LorraraDsbTable>

  /**
   * A shared statement is compiled once and handed out by acquire. Each acquire must be paired
   * with release so later calls can reuse it.
   */
  private val __preparedStmtOfDeleteOldTime: SharedSQLiteStatement

  private val __preparedStmtOfDeleteOldKeyVersion: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfLorraraDsbTable = object : EntityInsertionAdapter<LorraraDsbTable>(__db) {
      // nullif turns id 0 into NULL, so SQLite assigns a new id. For example, an entity with id 0
      // becomes a new row, while id 5 replaces the existing row 5 through OR REPLACE.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `LorraraDsbTable` (`id`,`dataset`,`sdkVersion`,`encoded`,`data`,`serviceKey`,`time`,`keyVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind indexes 1 to 8 follow the column order in createQuery. Changing one without the other
      // would store values in the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LorraraDsbTable) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.dataset)
        statement.bindString(3, entity.sdkVersion)
        statement.bindString(4, entity.encoded)
        statement.bindString(5, entity.`data`)
        statement.bindString(6, entity.serviceKey)
        statement.bindLong(7, entity.time)
        statement.bindString(8, entity.keyVersion)
      }
    }
    this.__deletionAdapterOfLorraraDsbTable = object : EntityDeletionOrUpdateAdapter<LorraraDsbTable>(__db) {
      // Matches on id alone and ignores the entity's other fields, so an id with no stored row
      // deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `LorraraDsbTable` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: LorraraDsbTable) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__preparedStmtOfDeleteOldTime = object : SharedSQLiteStatement(__db) {
      // The trim ranks rows by id, not by time. With ids 1 to 150, rows 1 to 40 are deleted and 41
      // to 150 remain.
      public override fun createQuery(): String =
          "DELETE FROM LorraraDsbTable WHERE id NOT IN (SELECT id FROM LorraraDsbTable ORDER BY id DESC LIMIT 110)"
    }
    this.__preparedStmtOfDeleteOldKeyVersion = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM LorraraDsbTable WHERE keyVersion != ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM LorraraDsbTable"
    }
  }

  public override suspend fun insertAll(vararg entity: LorraraDsbTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Every row of one call shares this transaction. If any insert throws, endTransaction runs
      // without setTransactionSuccessful and none of that call's rows are kept.
      __db.beginTransaction()
      try {
        __insertionAdapterOfLorraraDsbTable.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(vararg entity: LorraraDsbTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple deletes each entity in turn inside the single transaction, so the batch
        // is kept or rolled back as a whole.
        __deletionAdapterOfLorraraDsbTable.handleMultiple(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteOldTime(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the outer try, and the outer finally releases it even if
      // the delete or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldTime.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOldTime.release(_stmt)
      }
    }
  })

  public override suspend fun deleteOldKeyVersion(retainKeyVersion: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldKeyVersion.acquire()
      var _argIndex: Int = 1
      // retainKeyVersion fills the single placeholder. With stored versions "a" and "b" and "b"
      // retained, only the "a" rows are deleted.
      _stmt.bindString(_argIndex, retainKeyVersion)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOldKeyVersion.release(_stmt)
      }
    }
  })

  public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows removed: 0 on an empty table, 110 after
          // a full trim. The value is read before the transaction ends.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun findWithLimit(limit: Long): List<LorraraDsbTable?> {
    // LIMIT 0 gives an empty list. SQLite treats a negative LIMIT as no limit, so every row is
    // returned oldest first.
    val _sql: String = "SELECT * FROM LorraraDsbTable ORDER BY time ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled. The
    // false flag runs this read outside a transaction.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<LorraraDsbTable?>> {
      public override fun call(): List<LorraraDsbTable?> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Each lookup throws if the column is missing from the result, which fails the read
          // instead of mapping wrong columns.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfDataset: Int = getColumnIndexOrThrow(_cursor, "dataset")
          val _columnIndexOfSdkVersion: Int = getColumnIndexOrThrow(_cursor, "sdkVersion")
          val _columnIndexOfEncoded: Int = getColumnIndexOrThrow(_cursor, "encoded")
          val _columnIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _columnIndexOfServiceKey: Int = getColumnIndexOrThrow(_cursor, "serviceKey")
          val _columnIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _columnIndexOfKeyVersion: Int = getColumnIndexOrThrow(_cursor, "keyVersion")
          // getCount presizes the list, so it grows no further while rows are added.
          val _result: MutableList<LorraraDsbTable?> = ArrayList<LorraraDsbTable?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LorraraDsbTable?
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpDataset: String
            _tmpDataset = _cursor.getString(_columnIndexOfDataset)
            val _tmpSdkVersion: String
            _tmpSdkVersion = _cursor.getString(_columnIndexOfSdkVersion)
            val _tmpEncoded: String
            _tmpEncoded = _cursor.getString(_columnIndexOfEncoded)
            val _tmpData: String
            _tmpData = _cursor.getString(_columnIndexOfData)
            val _tmpServiceKey: String
            _tmpServiceKey = _cursor.getString(_columnIndexOfServiceKey)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_columnIndexOfTime)
            val _tmpKeyVersion: String
            _tmpKeyVersion = _cursor.getString(_columnIndexOfKeyVersion)
            // Every element is built from column values and is never null, even though the list
            // type allows null.
            _item = LorraraDsbTable(_tmpId,_tmpDataset,_tmpSdkVersion,_tmpEncoded,_tmpData,_tmpServiceKey,_tmpTime,_tmpKeyVersion)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor and releasing the pooled statement happen here, so both occur even
          // when mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * The list is empty because every column is a Long or a String, which need no type converter.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
