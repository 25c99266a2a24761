/*
 * Implements SecureHaasGpsDao on Room for SecuredHaasGpsTable rows. Inserts and every delete run
 * inside write transactions, while find reads the newest rows by time. The constructor builds one
 * insertion adapter and two shared statements on the given database, and each call acquires and
 * releases them, so they are reused across calls. Every method wraps its SQL in a Callable handed
 * to CoroutinesRoom.execute, so callers only suspend. deleteExpiredCache trims by ts while find
 * orders by time, so the two can disagree on which rows are newest.
 */
package jp.co.weltalin.android.haas.location.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SecureHaasGpsDao_Impl(
  __db: RoomDatabase
) : SecureHaasGpsDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSecuredHaasGpsTable: EntityInsertionAdapter<SecuredHaasGpsTable>

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfDeleteExpiredCache: SharedSQLiteStatement

  init {
    this.__db = __db
    // Binds the six columns in order. nullif turns an id of 0, the data class default, into NULL,
    // and OR REPLACE makes a row whose id already exists overwrite that row.
    this.__insertionAdapterOfSecuredHaasGpsTable = object : EntityInsertionAdapter<SecuredHaasGpsTable>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SecuredHaasGpsTable` (`id`,`g`,`acc`,`ts`,`time`,`keyVersion`) VALUES (nullif(?, 0),?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: SecuredHaasGpsTable) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.g)
        // acc is a Float widened to Double for binding, and find reads it back with getFloat.
        statement.bindDouble(3, entity.acc.toDouble())
        statement.bindLong(4, entity.ts)
        statement.bindLong(5, entity.time)
        statement.bindString(6, entity.keyVersion)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM SecuredHaasGpsTable"
        return _query
      }
    }
    this.__preparedStmtOfDeleteExpiredCache = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Once there are more rows than the limit, drops all but the newest ones by ts
        val _query: String =
            "DELETE FROM SecuredHaasGpsTable WHERE (SELECT COUNT(id) FROM SecuredHaasGpsTable) > ? AND id IN (SELECT id FROM SecuredHaasGpsTable ORDER BY ts DESC LIMIT (SELECT COUNT(id) FROM SecuredHaasGpsTable) OFFSET ?)"
        return _query
      }
    }
  }

  public override suspend fun insertAll(vararg entity: SecuredHaasGpsTable) {
    val _callable = object : Callable<Unit> {
      public override fun call() {
        // One transaction covers all vararg entities, so either the whole batch is written or, on
        // an exception, none of it is.
        __db.beginTransaction()
        try {
          __insertionAdapterOfSecuredHaasGpsTable.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher
    CoroutinesRoom.execute(__db, true, _callable)
  }

  public override suspend fun deleteAll(): Int {
    val _callable = object : Callable<Int> {
      public override fun call(): Int {
        // The shared statement is compiled once and reused. The release in the outer finally
        // returns it even if the delete throws, and the method returns the number of rows removed.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
          __db.beginTransaction()
          try {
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
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher
    return CoroutinesRoom.execute(__db, true, _callable)
  }

  public override suspend fun deleteById(idList: List<Int>): Int {
    val _callable = object : Callable<Int> {
      public override fun call(): Int {
        // The SQL is rebuilt on each call because the placeholder count follows idList. For ids
        // [3, 7] it becomes DELETE FROM SecuredHaasGpsTable WHERE id IN(?,?), with 3 bound to
        // index 1 and 7 to index 2.
        val _stringBuilder: java.lang.StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM SecuredHaasGpsTable WHERE id IN(")
        val _inputSize: Int = idList.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Int in idList) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        __db.beginTransaction()
        try {
          // Returns how many listed ids matched a row, so ids with no row add nothing to the
          // count.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher
    return CoroutinesRoom.execute(__db, true, _callable)
  }

  public override suspend fun deleteExpiredCache(expire: Int): Int {
    val _callable = object : Callable<Int> {
      public override fun call(): Int {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredCache.acquire()
        var _argIndex: Int = 1
        // Both placeholders take expire. For example, expire 100 with 130 rows gives 130 > 100, so
        // the subquery skips the 100 highest ts values and the remaining 30 rows are deleted. With
        // 100 or fewer rows nothing is deleted and 0 is returned.
        _stmt.bindLong(_argIndex, expire.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, expire.toLong())
        try {
          __db.beginTransaction()
          try {
            val _result: Int = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return _result
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteExpiredCache.release(_stmt)
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher
    return CoroutinesRoom.execute(__db, true, _callable)
  }

  public override suspend fun find(limit: Int): List<SecuredHaasGpsTable> {
    // The limit is bound as the only argument. The pooled query is released in the finally, after
    // the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM SecuredHaasGpsTable ORDER BY time DESC LIMIT ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false runs this read without a transaction, unlike the writes above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SecuredHaasGpsTable>> {
      public override fun call(): List<SecuredHaasGpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up once by name, and a missing column throws before any row
          // is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "g")
          val _cursorIndexOfAcc: Int = getColumnIndexOrThrow(_cursor, "acc")
          val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfKeyVersion: Int = getColumnIndexOrThrow(_cursor, "keyVersion")
          // The list is presized to the cursor count and filled in cursor order, so the row with
          // the largest time comes first.
          val _result: MutableList<SecuredHaasGpsTable> = ArrayList<SecuredHaasGpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SecuredHaasGpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpPayload: String
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
            val _tmpAcc: Float
            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc)
            val _tmpTs: Long
            _tmpTs = _cursor.getLong(_cursorIndexOfTs)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            val _tmpKeyVersion: String
            _tmpKeyVersion = _cursor.getString(_cursorIndexOfKeyVersion)
            _item = SecuredHaasGpsTable(_tmpId,_tmpPayload,_tmpAcc,_tmpTs,_tmpTime,_tmpKeyVersion)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Empty because every column maps to Int, Float, Long or String, which need no type converter.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
