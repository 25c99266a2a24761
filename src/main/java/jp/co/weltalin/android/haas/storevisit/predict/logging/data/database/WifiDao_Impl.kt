/*
 * Implements WifiDao over the wifitable table of a RoomDatabase, turning each call into SQL and
 * each result row into a WifiTable. Writes run inside transactions through three helpers built
 * once in init and reused on every call: an insertion adapter, a deletion adapter and a shared
 * delete-all statement. Blocking reads and writes first assert they are not inside a suspending
 * transaction, suspend methods hand their work to CoroutinesRoom.execute, and LiveData methods
 * register a query with the invalidation tracker so it reruns whenever wifitable changes. Query
 * statements are acquired per call and released after a one-shot read, or when the LiveData
 * callable is finalized.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

@Suppress("RedundantUnitReturnType", "RemoveRedundantQualifierName", "unused", "UNCHECKED_CAST")
public class WifiDao_Impl(
  __db: RoomDatabase,
) : WifiDao {
  /**
   * Shared by every method and helper; all transactions and queries in this class run against this
   * one database.
   */
  private val db: RoomDatabase

  /**
   * Writes rows with INSERT OR REPLACE, so a row that conflicts with an existing unique key
   * replaces it instead of failing the insert.
   */
  private val __insertionAdapter: InsertionAdapter

  /**
   * Deletes by matching historyId and bssid together, so one entity removes only rows that agree
   * on both columns.
   */
  private val __deletionAdapter: DeletionAdapter

  /**
   * One reusable DELETE statement; each use must pair acquire with release so the same compiled
   * statement can be handed out again.
   */
  private val __deleteAllStatement: DeleteAllStatement

  /**
   * All three helpers are bound to the same database passed in, so their writes share its
   * transactions.
   */
  init {
    this.db = __db
    this.__insertionAdapter = InsertionAdapter(__db)
    this.__deletionAdapter = DeletionAdapter(__db)
    this.__deleteAllStatement = DeleteAllStatement(__db)
  }

  /**
   * Returns the new row id from insertAndReturnId; setTransactionSuccessful is reached only when
   * the insert does not throw, so a failure leaves endTransaction to roll back.
   */
  public override fun insert(entity: WifiTable): Long {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result = __insertionAdapter.insertAndReturnId(entity)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * All entities are written in a single transaction, so either every row is stored or, if one
   * insert throws, none are; an empty vararg opens and commits an empty transaction.
   */
  public override suspend fun insertAll(vararg entity: WifiTable): Unit {
    val _callable = Callable<Unit> {
      db.beginTransaction()
      try {
        __insertionAdapter.insert(entity)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
    // Runs directly inside an open transaction, otherwise on the transaction dispatcher.
    CoroutinesRoom.execute(db, true, _callable)
  }

  /**
   * Removes rows whose historyId and bssid match the entity; the affected count from handle is
   * dropped, so matching nothing is not an error.
   */
  public override fun delete(entity: WifiTable): Unit {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      __deletionAdapter.handle(entity)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * The statement is acquired before the transaction and released in the outer finally, so it goes
   * back for reuse even when the update or commit throws.
   */
  public override fun deleteAll(): Unit {
    db.assertNotSuspendingTransaction()
    val _stmt = __deleteAllStatement.acquire()
    try {
      db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    } finally {
      __deleteAllStatement.release(_stmt)
    }
  }

  /**
   * Emits the greatest timestamp and reruns on every wifitable change; max over an empty table
   * yields one row holding NULL, which the isNull branch turns into null.
   */
  public override fun findLatestTimestampObservable(): LiveData<Long?> {
    val __sql = "SELECT max(timestamp) FROM wifitable LIMIT 1"
    val _statement = RoomSQLiteQuery.acquire(__sql, 0)
    // The false flag marks the query as not needing a transaction; the table name array is what
    // the tracker watches for changes.
    return db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor = query(db, _statement, false)
        try {
          // Falls back to null also when the cursor has no row at all, so callers see null for
          // both an empty table and no result.
          val _result = if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              null
            } else {
              _cursor.getLong(0)
            }
          } else {
            null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement lives as long as the LiveData, which can rerun this query many times, so it
      // is released only when the callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns every row newest first; the statement serves a single read, so it is released with the
   * cursor in finally.
   */
  public override fun findAll(): List<WifiTable> {
    val __sql = "SELECT * FROM wifitable ORDER BY timestamp DESC"
    val _statement = RoomSQLiteQuery.acquire(__sql, 0)
    db.assertNotSuspendingTransaction()
    val _cursor = query(db, _statement, false)
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column rather than reading a wrong index.
      val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
      val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
      val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
      val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
      val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
      // Presized to the cursor's row count so the list does not grow while rows are added.
      val _result = ArrayList<WifiTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: WifiTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpSsid: String
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
        val _tmpBssid: String
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
        val _tmpRssi: Int
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
        val _tmpFrequency: Int
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        // Arguments follow the constructor order historyId, ssid, bssid, rssi, frequency,
        // timestamp, so reordering WifiTable fields would need this call changed too.
        _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns every row sharing the greatest timestamp, strongest rssi first. Example: rows (t=100,
   * rssi -40), (t=100, rssi -70), (t=90, rssi -30) give the two t=100 rows as -40 then -70; an
   * empty table makes the subquery NULL, nothing equals it, and the list is empty.
   */
  public override fun findLatestAll(): List<WifiTable> {
    val _sql = "SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC"
    val _statement = RoomSQLiteQuery.acquire(_sql, 0)
    db.assertNotSuspendingTransaction()
    val _cursor = query(db, _statement, false)
    try {
      val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
      val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
      val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
      val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
      val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
      val _result = ArrayList<WifiTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: WifiTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpSsid: String
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
        val _tmpBssid: String
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
        val _tmpRssi: Int
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
        val _tmpFrequency: Int
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds historyId before dispatch, then runs the read through CoroutinesRoom so it suspends
   * instead of blocking; uses the same SQL and row mapping as findFromHistoryId.
   */
  public override suspend fun find(historyId: Long): List<WifiTable> {
    val _sql = "SELECT * FROM wifitable WHERE historyId = ?"
    val _statement = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    // SQLite placeholder indexes start at 1, so the single argument goes to index 1.
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal = CancellationSignal()
    // False means no transaction is opened; the cancellation signal lets a cancelled coroutine
    // abort the running query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, Callable<List<WifiTable>> {
      val _cursor = query(db, _statement, false)
      try {
        val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
        val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
        val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
        val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
        val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
        val _result = ArrayList<WifiTable>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: WifiTable
          val _tmpHistoryId: Long
          _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
          val _tmpSsid: String
          _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
          val _tmpBssid: String
          _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
          val _tmpRssi: Int
          _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
          val _tmpFrequency: Int
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
          _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Suspends while reading every row with the given historyId; an unknown id yields an empty list,
   * not null.
   */
  public override suspend fun findFromHistoryId(historyId: Long): List<WifiTable> {
    val _sql = "SELECT * FROM wifitable WHERE historyId = ?"
    val _statement = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal = CancellationSignal()
    // The statement is released inside the callable's finally, so it is freed after the one read
    // whether the mapping succeeds or throws.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, Callable<List<WifiTable>> {
      val _cursor = query(db, _statement, false)
      try {
        val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
        val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
        val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
        val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
        val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
        val _result = ArrayList<WifiTable>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: WifiTable
          val _tmpHistoryId: Long
          _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
          val _tmpSsid: String
          _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
          val _tmpBssid: String
          _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
          val _tmpRssi: Int
          _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
          val _tmpFrequency: Int
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
          _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Observable form of findLatestAll: any write to wifitable reruns the query, so rows stored with
   * a later timestamp replace the emitted list.
   */
  public override fun findLatestAllObservable(): LiveData<List<WifiTable>> {
    val _sql = "SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC"
    val _statement = RoomSQLiteQuery.acquire(_sql, 0)
    // The callable closes only its cursor; the statement stays bound for reruns and is released in
    // finalize below.
    return db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      public override fun call(): List<WifiTable>? {
        val _cursor = query(db, _statement, false)
        try {
          val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Time is bound once here, so every rerun of this LiveData keeps filtering on the same exact
   * timestamp value.
   */
  public override fun find2(time: Long): LiveData<List<WifiTable>> {
    val _sql = "SELECT * FROM wifitable WHERE timestamp = ?"
    val _statement = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    _statement.bindLong(_argIndex, time)
    // Rows are returned in whatever order SQLite yields, since this query has no ORDER BY.
    return db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      public override fun call(): List<WifiTable>? {
        val _cursor = query(db, _statement, false)
        try {
          val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds one placeholder per id. Example: ids [3, 7] give "IN(?,?)" with 3 bound at index 1 and
   * 7 at index 2; a repeated id does not repeat rows, since IN only tests membership.
   */
  public override fun find(historyIds: List<Long>): LiveData<List<WifiTable>> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM wifitable WHERE historyId IN(")
    val _inputSize = historyIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    // No fixed arguments precede the IN list, so the argument count equals the number of ids.
    val _argCount = 0 + _inputSize
    val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)
    // The index advances once per id in list order, keeping each bound value aligned with its
    // placeholder.
    var _argIndex = 1
    for (_item in historyIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      public override fun call(): List<WifiTable>? {
        val _cursor = query(db, _statement, false)
        try {
          val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable over historyIds in this
            // method.
            val _item_1: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item_1 = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Binds the six columns in the order of the column list in createQuery; rssi and frequency are
   * widened to Long because bindLong is the integer binder available.
   */
  private class InsertionAdapter(
    db: RoomDatabase,
  ) : EntityInsertionAdapter<WifiTable>(db) {
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `WifiTable` (`historyId`,`ssid`,`bssid`,`rssi`,`frequency`,`timestamp`) VALUES (?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: WifiTable) {
      statement.bindLong(1, entity.historyId)
      statement.bindString(2, entity.ssid)
      statement.bindString(3, entity.bssid)
      statement.bindLong(4, entity.rssi.toLong())
      statement.bindLong(5, entity.frequency.toLong())
      statement.bindLong(6, entity.timestamp)
    }
  }

  private class DeletionAdapter(
    db: RoomDatabase,
  ) : EntityDeletionOrUpdateAdapter<WifiTable>(db) {
    /**
     * Only historyId and bssid appear in the WHERE clause, so the other fields of the entity
     * passed to delete do not affect which rows go.
     */
    public override fun createQuery(): String = "DELETE FROM `WifiTable` WHERE `historyId` = ? AND `bssid` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: WifiTable) {
      statement.bindLong(1, entity.historyId)
      statement.bindString(2, entity.bssid)
    }
  }

  /**
   * Statement behind deleteAll; SharedSQLiteStatement compiles createQuery once and hands the same
   * statement out between acquire and release.
   */
  private class DeleteAllStatement(
    db: RoomDatabase,
  ) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String {
        val query = "DELETE FROM wifitable"
        return query
    }
  }

  /**
   * Returns an empty list because every WifiTable field is a Long, Int or String bound directly,
   * so no type converters are needed.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
