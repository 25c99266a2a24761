/*
 * Implements the activity-recognition DAO on Room. The writes block on the caller's thread inside
 * a transaction, while the two reads are suspend functions run through CoroutinesRoom with a
 * cancellation signal. Insert and update share one INSERT OR REPLACE adapter that binds the
 * entity's four fields. The two deletes reuse shared prepared statements that are acquired and
 * released around each call. Both reads map every cursor row back to an ActRecognitionTable, with
 * columns looked up by name, newest timestamp first.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor
import android.os.CancellationSignal
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ReplaceGetOrSet")
public class ActRecognitionDao_Impl(
    private val __db: RoomDatabase
) : ActRecognitionDao {
  /**
   * Created once in init and reused by both insert and update.
   */
  private val insertionAdapterOfActRecognitionTable: EntityInsertionAdapter<ActRecognitionTable>

  /**
   * Shared compiled statement for delete(time); each acquire must be matched by a release.
   */
  private val preparedStmtOfDelete: SharedSQLiteStatement

  private val preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    // nullif(?, 0) turns the default id 0 into NULL so SQLite assigns a new row id, while a
    // nonzero id that already exists replaces that row.
    this.insertionAdapterOfActRecognitionTable = object : EntityInsertionAdapter<ActRecognitionTable>(__db) {
      override public fun createQuery(): String =
          "INSERT OR REPLACE INTO `ActRecognitionTable` (`actRecognitionId`,`activityType`,`transitionType`,`timestamp`) VALUES (nullif(?, 0),?,?,?)"

      // Bind indexes follow the column order of the INSERT, starting at 1; the Int fields are
      // widened because SQLite binds integers as 64-bit values.
      override public fun bind(statement: SupportSQLiteStatement, entity: ActRecognitionTable) {
        statement.bindLong(1, entity.actRecognitionId)
        statement.bindLong(2, entity.activityType.toLong())
        statement.bindLong(3, entity.transitionType.toLong())
        statement.bindLong(4, entity.timestamp)
      }
    }
    this.preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      override public fun createQuery(): String {
        // The comparison is inclusive: delete(100) removes a row stamped 100 as well as every
        // earlier one.
        val _query: String = "DELETE FROM actrecognitiontable WHERE timestamp <= ?"
        return _query
      }
    }
    this.preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      override public fun createQuery(): String {
        val _query: String = "DELETE FROM actrecognitiontable"
        return _query
      }
    }
  }

  override public fun insert(entity: ActRecognitionTable): Long {
    // Fails fast when the current thread is inside a suspending transaction, because this method
    // blocks instead of suspending.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Yields the SQLite row id of the written row; for an entity with id 0 this is the newly
      // assigned id.
      val _result: Long = insertionAdapterOfActRecognitionTable.insertAndReturnId(entity)
      // Without this mark, endTransaction in the finally block rolls the write back, which is also
      // what happens when insertAndReturnId throws.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  override public fun update(entity: ActRecognitionTable): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // This goes through the same INSERT OR REPLACE adapter as insert, so an id that does not
      // exist yet is added rather than skipped, and the result is a row id, not a count of changed
      // rows.
      val _result: Long = insertionAdapterOfActRecognitionTable.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  override public fun delete(time: Long): Int {
    __db.assertNotSuspendingTransaction()
    // The argument is bound before the transaction starts, and the outer finally returns the
    // statement to the shared slot even when execution throws.
    val _stmt: SupportSQLiteStatement = preparedStmtOfDelete.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, time)
    try {
      __db.beginTransaction()
      try {
        // Number of rows removed; 0 when no timestamp is at or before time.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      preparedStmtOfDelete.release(_stmt)
    }
  }

  override public fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // Same acquire, transaction and release order as delete, but with no argument, and the row
    // count is discarded.
    val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  public override suspend fun findAll(): List<ActRecognitionTable> {
    // There is no LIMIT, so every stored row is loaded into memory at once.
    val _sql: String = "SELECT * FROM actrecognitiontable ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false runs the query outside a transaction; the signal lets the query be cancelled along
    // with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ActRecognitionTable>> {
      public override fun call(): List<ActRecognitionTable> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Columns are found by name, so a table missing one of them throws here instead of
          // reading the wrong field.
          val _cursorIndexOfActRecognitionId: Int = getColumnIndexOrThrow(_cursor, "actRecognitionId")
          val _cursorIndexOfActivityType: Int = getColumnIndexOrThrow(_cursor, "activityType")
          val _cursorIndexOfTransitionType: Int = getColumnIndexOrThrow(_cursor, "transitionType")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // Presized to the row count; an empty table gives an empty list, not null.
          val _result: MutableList<ActRecognitionTable> = ArrayList<ActRecognitionTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ActRecognitionTable
            val _tmpActRecognitionId: Long
            _tmpActRecognitionId = _cursor.getLong(_cursorIndexOfActRecognitionId)
            val _tmpActivityType: Int
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType)
            val _tmpTransitionType: Int
            _tmpTransitionType = _cursor.getInt(_cursorIndexOfTransitionType)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = ActRecognitionTable(_tmpActRecognitionId,_tmpActivityType,_tmpTransitionType,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the query released back to Room even if mapping a row throws;
          // the query is not used after release.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun find(time: Long, limit: Int): List<ActRecognitionTable> {
    // Returns at most limit rows stamped at or before time, newest first: with rows at 10, 20 and
    // 30, find(25, 1) returns only the row at 20.
    val _sql: String = "SELECT * FROM actrecognitiontable WHERE timestamp <= ? ORDER BY timestamp DESC LIMIT ?"
    // 2 is the number of placeholders, bound below at indexes 1 and 2 in the order they appear in
    // the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, time)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ActRecognitionTable>> {
      public override fun call(): List<ActRecognitionTable> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfActRecognitionId: Int = getColumnIndexOrThrow(_cursor, "actRecognitionId")
          val _cursorIndexOfActivityType: Int = getColumnIndexOrThrow(_cursor, "activityType")
          val _cursorIndexOfTransitionType: Int = getColumnIndexOrThrow(_cursor, "transitionType")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<ActRecognitionTable> = ArrayList<ActRecognitionTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ActRecognitionTable
            val _tmpActRecognitionId: Long
            _tmpActRecognitionId = _cursor.getLong(_cursorIndexOfActRecognitionId)
            val _tmpActivityType: Int
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType)
            val _tmpTransitionType: Int
            _tmpTransitionType = _cursor.getInt(_cursorIndexOfTransitionType)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = ActRecognitionTable(_tmpActRecognitionId,_tmpActivityType,_tmpTransitionType,_tmpTimestamp)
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

  /**
   * Reports that no type converters are needed, since all four columns map directly to Long or
   * Int.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
