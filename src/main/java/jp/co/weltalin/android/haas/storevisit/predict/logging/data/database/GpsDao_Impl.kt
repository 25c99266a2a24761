/*
 * Persists GPS fixes as GpsTable rows in SQLite and reads them back, mapping each row's ten
 * columns to and from the entity's constructor arguments. Writes go through three statement
 * holders built once in init: an insert-or-replace adapter, a delete-by-historyId adapter and a
 * shared delete-all statement. Each write runs inside a begin, setTransactionSuccessful, end
 * sequence, so a failure rolls back. Reads build a RoomSQLiteQuery, walk a cursor by column name
 * and convert appState through the private string and enum pair. Suspend methods hand their work
 * to CoroutinesRoom.execute, while findFromHistoryId and deleteAll run on the calling thread.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class GpsDao_Impl(
  __db: RoomDatabase,
) : GpsDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Writes a full row with INSERT OR REPLACE, so inserting an entity whose historyId already
   * exists overwrites that row instead of failing.
   */
  private val __insertionAdapterOfGpsTable: EntityInsertionAdapter<GpsTable>

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored when the row is
   * chosen.
   */
  private val __deletionAdapterOfGpsTable: EntityDeletionOrUpdateAdapter<GpsTable>

  /**
   * Holds one compiled DELETE for the whole table, reused across deleteAll calls through acquire
   * and release.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfGpsTable = object : EntityInsertionAdapter<GpsTable>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `GpsTable` (`historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp`,`appState`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes follow the column order in the INSERT text above; changing one without
      // the other stores values in the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: GpsTable) {
        statement.bindLong(1, entity.historyId)
        statement.bindDouble(2, entity.lat)
        statement.bindDouble(3, entity.lng)
        statement.bindDouble(4, entity.altitude)
        // Float fields are widened to Double for binding and read back with getFloat, so a value
        // such as 1.5f comes back as the same 1.5f.
        statement.bindDouble(5, entity.bearing.toDouble())
        statement.bindDouble(6, entity.speed.toDouble())
        statement.bindDouble(7, entity.accuracy.toDouble())
        statement.bindDouble(8, entity.horizontalAccuracy.toDouble())
        statement.bindLong(9, entity.timestamp)
        // appState is stored as its constant's name, for example AppState.BACKGROUND becomes the
        // text BACKGROUND, which is the form every read path converts back.
        val _tmp: String = __AppState_enumToString(entity.appState)
        statement.bindString(10, _tmp)
      }
    }
    this.__deletionAdapterOfGpsTable = object : EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `GpsTable` WHERE `historyId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: GpsTable) {
        statement.bindLong(1, entity.historyId)
      }
    }
    // The table name is lower case here; SQLite matches table names regardless of case, so this
    // deletes from the same table as the quoted GpsTable.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM gpstable"
        return _query
      }
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the inserted or replacing row.
   */
  public override suspend fun insert(entity: GpsTable): Long {
    // The true flag asks CoroutinesRoom to run the callable in a transaction context rather than
    // on the caller's thread.
    val _result: Long = CoroutinesRoom.execute(__db, true, object :
        Callable<Long> {
      public override fun call(): Long {
        // With an explicit transaction, an insert that throws never reaches
        // setTransactionSuccessful, so endTransaction rolls it back.
        __db.beginTransaction()
        try {
          val _tmpResult: Long = __insertionAdapterOfGpsTable.insertAndReturnId(entity)
          __db.setTransactionSuccessful()
          return _tmpResult
        }
        finally {
          __db.endTransaction()
        }
      }
    })
    return _result
  }

  /**
   * All entities are written in one transaction, so if any insert fails none of the batch stays;
   * an empty call opens and commits a transaction that writes nothing.
   */
  public override suspend fun insertAll(vararg entity: GpsTable) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit?> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // Rows are inserted in argument order under INSERT OR REPLACE, so two entities with the
          // same historyId leave the later one stored.
          __insertionAdapterOfGpsTable.insert(entity)
          __db.setTransactionSuccessful()
        }
        finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Removes the row whose historyId matches the entity's, inside its own transaction.
   */
  public override suspend fun delete(entity: GpsTable) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit?> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // If no row has that historyId the DELETE changes nothing and no error is raised.
          __deletionAdapterOfGpsTable.handle(entity)
          __db.setTransactionSuccessful()
        }
        finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking counterpart to the suspend methods: the statement and transaction run on whatever
   * thread calls this.
   */
  public override fun deleteAll() {
    // Throws instead of running when called from a coroutine context inherited from a suspending
    // transaction, so this blocking write cannot slip outside that transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      }
      finally {
        __db.endTransaction()
      }
    }
    finally {
      // Release sits in the outer finally so the shared statement is returned even when the
      // transaction throws; otherwise later deleteAll calls would have to compile fresh
      // statements.
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  public override suspend fun findAll(): List<GpsTable> {
    // Newest fix first; rows with equal timestamps come back in no guaranteed order.
    val _sql: String = "SELECT * FROM gpstable ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets cancelling the calling coroutine abort the running cursor query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    val _operation: Callable<List<GpsTable>> = Callable {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            // Columns are found by name, so the SELECT * column order does not matter; a missing
            // column throws IllegalArgumentException before any row is read.
            val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
            val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
            val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
            val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
            val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
            val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
            val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
            val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor,
                "horizontalAccuracy")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
            // Sized to the row count up front; an empty table yields an empty list, never null.
            val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: GpsTable
              val _tmpHistoryId: Long
              _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
              val _tmpLat: Double
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
              val _tmpLng: Double
              _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
              val _tmpAltitude: Double
              _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
              val _tmpBearing: Float
              _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
              val _tmpSpeed: Float
              _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
              val _tmpAccuracy: Float
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
              val _tmpHorizontalAccuracy: Float
              _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
              val _tmpTimestamp: Long
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              val _tmpAppState: AppState
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfAppState)
              // Text other than the three exact constant names throws IllegalArgumentException,
              // which aborts the whole read and returns no partial list.
              _tmpAppState = __AppState_stringToEnum(_tmp)
              _item =
                  GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
              _result.add(_item)
            }
            _result
          }
          finally {
            _cursor.close()
            // The one-shot query is released only after the cursor closes, returning it to
            // RoomSQLiteQuery's pool.
            _statement.release()
          }
        }

    // The false flag means this read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _operation)
  }

  /**
   * Same query as find, but blocking on the caller's thread; because historyId is the primary key
   * the list holds at most one row, and is empty when none matches.
   */
  public override fun findFromHistoryId(historyId: Long): List<GpsTable> {
    val _sql: String = "SELECT * FROM gpstable WHERE historyId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    // Sits after binding but before the cursor opens, so a call from inside a suspending
    // transaction throws before any database work.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
      val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
      val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
      val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
      val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
      val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
      val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor,
          "horizontalAccuracy")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
      val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: GpsTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpLat: Double
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
        val _tmpLng: Double
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
        val _tmpAltitude: Double
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
        val _tmpBearing: Float
        _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
        val _tmpSpeed: Float
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
        val _tmpAccuracy: Float
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
        val _tmpHorizontalAccuracy: Float
        _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpAppState: AppState
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfAppState)
        _tmpAppState = __AppState_stringToEnum(_tmp)
        _item =
            GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
        _result.add(_item)
      }
      return _result
    }
    finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Suspend twin of findFromHistoryId: the argument is bound on the caller, the cursor work runs
   * inside CoroutinesRoom.execute, where it can be cancelled.
   */
  public override suspend fun find(historyId: Long): List<GpsTable> {
    val _sql: String = "SELECT * FROM gpstable WHERE historyId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    val _operation: Callable<List<GpsTable>> = Callable {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
            val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
            val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
            val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
            val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
            val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
            val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
            val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor,
                "horizontalAccuracy")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
            val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: GpsTable
              val _tmpHistoryId: Long
              _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
              val _tmpLat: Double
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
              val _tmpLng: Double
              _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
              val _tmpAltitude: Double
              _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
              val _tmpBearing: Float
              _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
              val _tmpSpeed: Float
              _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
              val _tmpAccuracy: Float
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
              val _tmpHorizontalAccuracy: Float
              _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
              val _tmpTimestamp: Long
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              val _tmpAppState: AppState
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfAppState)
              _tmpAppState = __AppState_stringToEnum(_tmp)
              _item =
                  GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
              _result.add(_item)
            }
            _result
          }
          finally {
            _cursor.close()
            _statement.release()
          }
        }

    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _operation)
  }

  /**
   * Returns every row sharing the largest timestamp, e.g. rows at 100, 200 and 200 give the two
   * rows at 200; on an empty table max() is NULL, so the list is empty.
   */
  public override fun findLatestAllObservable(): LiveData<List<GpsTable>> {
    val _sql: String =
        "SELECT * FROM gpstable WHERE timestamp = (SELECT max(timestamp) FROM gpstable)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The LiveData re-runs the callable when writes invalidate gpstable, so observers get a fresh
    // latest set; the false flag runs it outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("gpstable"), false, object :
        Callable<List<GpsTable>?> {
      public override fun call(): List<GpsTable>? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
          val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor,
              "horizontalAccuracy")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpLat: Double
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
            val _tmpLng: Double
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpBearing: Float
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            val _tmpSpeed: Float
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpHorizontalAccuracy: Float
            _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpAppState: AppState
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp)
            _item =
                GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
            _result.add(_item)
          }
          return _result
        }
        finally {
          // Only the cursor is closed here; the query stays acquired so later re-runs can reuse
          // it.
          _cursor.close()
        }
      }

      // The query is reused on every invalidation, so it is released only when this callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The when has no else branch, so adding an AppState constant breaks compilation until its name
   * is added here and in __AppState_stringToEnum.
   */
  private fun __AppState_enumToString(_value: AppState): String {
    when (_value) {
      AppState.FOREGROUND -> return "FOREGROUND"
      AppState.BACKGROUND -> return "BACKGROUND"
      AppState.UNKNOWN -> return "UNKNOWN"
    }
  }

  /**
   * Inverse of __AppState_enumToString; matching is case-sensitive, so the text foreground in
   * lower case throws rather than mapping to FOREGROUND.
   */
  private fun __AppState_stringToEnum(_value: String): AppState = when (_value) {
    "FOREGROUND" -> AppState.FOREGROUND
    "BACKGROUND" -> AppState.BACKGROUND
    "UNKNOWN" -> AppState.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Lists no converter classes, because AppState is converted by the two private functions above
   * rather than by a type converter.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
