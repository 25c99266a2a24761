/*
 * Implements HistoryDao on a Room database for historytable rows and their Wifi, GPS and sensor
 * child rows. Writes go through one insertion adapter and four shared statements, all built once
 * in init. Each write acquires its statement, binds arguments, runs it inside a transaction and
 * then releases it. Suspend methods hand a Callable to CoroutinesRoom.execute, while deleteAll and
 * findAll block the caller. findUnsentPointData reads history rows and then fills each row's child
 * lists through three batched IN queries, all inside one transaction.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor
import android.net.wifi.ScanResult
import android.os.CancellationSignal

import com.google.android.gms.location.LocationResult


import java.util.concurrent.Callable

import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData

import kotlin.coroutines.coroutineContext

/**
 * All statements and transactions belong to the single RoomDatabase passed in. Each shared
 * statement must be released after every acquire so that later calls can reuse it.
 */
@Suppress("UNCHECKED_CAST", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName")
public class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  /**
   * Every query, transaction and shared statement in the class goes through this database.
   */
  private val __db: RoomDatabase

  /**
   * Turns HistoryTable entities into INSERT OR REPLACE rows; HistoryTableInsertionAdapter defines
   * the bind order.
   */
  private val __insertionAdapterOfHistoryTable: EntityInsertionAdapter<HistoryTable>

  /**
   * Sets sendTime on rows whose createTime lies in an inclusive range. Argument 1 is the new send
   * time; arguments 2 and 3 are the lower and upper bounds.
   */
  private val __preparedStmtOfUpdateSendTime: SharedSQLiteStatement

  /**
   * Removes every history row with no filter.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Removes only rows whose sendTime has been set.
   */
  private val __preparedStmtOfDeleteSentData: SharedSQLiteStatement

  /**
   * Removes rows whose createTime is at or below the single bound argument.
   */
  private val __preparedStmtOfDeleteData: SharedSQLiteStatement

  /**
   * Each statement object is created once here, and its SQL comes from createQuery. Every method
   * acquires its statement, binds and runs it, then releases it so that later calls can reuse it.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfHistoryTable = HistoryTableInsertionAdapter(__db)
    this.__preparedStmtOfUpdateSendTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE historytable SET sendTime = ? WHERE createTime >= ? AND createTime <= ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM historytable"
        return _query
      }
    }
    this.__preparedStmtOfDeleteSentData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM historytable WHERE sendTime IS NOT NULL"
        return _query
      }
    }
    this.__preparedStmtOfDeleteData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM historytable WHERE createTime <= ?"
        return _query
      }
    }
  }

  /**
   * Inserts one row in its own transaction and returns the row id from insertAndReturnId. Because
   * the adapter uses OR REPLACE, an entity whose key already exists replaces that row instead of
   * failing.
   */
  public override suspend fun insert(entity: HistoryTable): Long {
    val _callable = object : Callable<Long> {
      public override fun call(): Long {
        // If the insert throws, endTransaction in finally runs without setTransactionSuccessful,
        // and the insert is rolled back.
        __db.beginTransaction()
        try {
          val _result: Long = __insertionAdapterOfHistoryTable.insertAndReturnId(entity)
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, _callable)
  }

  /**
   * Runs HistoryDao's own implementation of this method inside withTransaction. Everything that
   * implementation does through this database then commits or rolls back as one unit. The returned
   * Long is whatever that implementation returns.
   */
  public override suspend fun insertHistoryAndSensorInTransaction(
    sdkDatabase: SdkDatabase,
    wifi: List<ScanResult>?,
    gps: LocationResult?,
    sensor: SerializeSensorData?,
    createTime: Long,
    appState: AppState?,
  ): Long = __db.withTransaction {
    // super refers to the interface's implementation; calling the override here instead would
    // recurse forever.
    super@HistoryDao_Impl.insertHistoryAndSensorInTransaction(sdkDatabase, wifi, gps, sensor,
        createTime, appState)
  }

  /**
   * Stamps sendTime on every row with from <= createTime <= to and returns how many rows changed.
   * Example: rows created at 100, 150 and 250 with from=100, to=200, sendTime=300 get 300 on the
   * first two, and the call returns 2. If from > to, no row matches and the call returns 0.
   */
  public override suspend fun updateSendTime(
    from: Long,
    to: Long,
    sendTime: Long,
  ): Int {
    val _callable = object : Callable<Int> {
      public override fun call(): Int {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSendTime.acquire()
        var _argIndex: Int = 1
        // Bind order follows the SQL placeholders: the SET value first, then the lower and upper
        // createTime bounds.
        _stmt.bindLong(_argIndex, sendTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, from)
        _argIndex = 3
        _stmt.bindLong(_argIndex, to)
        try {
          __db.beginTransaction()
          try {
            // executeUpdateDelete returns the number of rows the UPDATE changed, which becomes the
            // method's result.
            val _result: Int = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return _result
          } finally {
            __db.endTransaction()
          }
        } finally {
          // The release sits in the outer finally, so the shared statement is freed even when the
          // update or the transaction throws.
          __preparedStmtOfUpdateSendTime.release(_stmt)
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, _callable)
  }

  /**
   * Blocking counterpart of the suspend deletes; it empties historytable on the calling thread.
   */
  public override fun deleteAll() {
    // Throws when called from inside a suspending withTransaction transaction, where blocking DAO
    // calls are not allowed.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Deletes rows already stamped with a sendTime and keeps every row whose sendTime is NULL. Call
   * it after updateSendTime to drop data that has been sent.
   */
  public override suspend fun deleteSentData() {
    val _callable = object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSentData.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteSentData.release(_stmt)
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher.
    CoroutinesRoom.execute(__db, true, _callable)
  }

  /**
   * Runs HistoryDao's own implementation of this method inside withTransaction, so all of its work
   * through this database is one transaction.
   */
  public override suspend fun deleteSentDataInTransaction(sdkDatabase: SdkDatabase) {
    __db.withTransaction {
      super@HistoryDao_Impl.deleteSentDataInTransaction(sdkDatabase)
    }
  }

  /**
   * Deletes rows created at or before the given time. For example, to=1000 removes rows with
   * createTime 999 and 1000 but keeps 1001.
   */
  public override suspend fun deleteData(to: Long) {
    val _callable = object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteData.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, to)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteData.release(_stmt)
        }
      }
    }
    // Inside an open transaction the work runs directly, otherwise on the transaction dispatcher.
    CoroutinesRoom.execute(__db, true, _callable)
  }

  /**
   * Same wrapping as deleteSentDataInTransaction: the interface's implementation runs inside a
   * single withTransaction block.
   */
  public override suspend fun deleteDataInTransaction(sdkDatabase: SdkDatabase, to: Long) {
    __db.withTransaction {
      super@HistoryDao_Impl.deleteDataInTransaction(sdkDatabase, to)
    }
  }

  /**
   * Loads one history row by id and throws IllegalStateException when no row has that id. Only the
   * first row of the result is read.
   */
  public override suspend fun find(historyId: Long): HistoryTable {
    val _sql: String = "SELECT * FROM historytable WHERE historyId = ? ORDER BY createTime DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false means no transaction: a single SELECT reads a consistent result by itself.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<HistoryTable> {
      public override fun call(): HistoryTable {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // getColumnIndexOrThrow throws if the table lacks the column, so a schema mismatch fails
          // here instead of reading the wrong data.
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfTimelineId: Int = getColumnIndexOrThrow(_cursor, "timelineId")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
          val _result: HistoryTable
          if (_cursor.moveToFirst()) {
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            // timelineId and sendTime are nullable, so each is checked with isNull first. getLong
            // would give 0 for NULL and lose the difference.
            val _tmpTimelineId: Long?
            if (_cursor.isNull(_cursorIndexOfTimelineId)) {
              _tmpTimelineId = null
            } else {
              _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            _result = HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime)
          } else {
            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.co.weltalin.android.haas.storevisit.predict.logging.`data`.database.HistoryTable>.")
          }
          return _result
        } finally {
          // The cursor is closed and the query released back to Room's pool even when the
          // empty-result exception is thrown.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking read of all history rows, newest first. It returns an empty list when the table is
   * empty.
   */
  public override fun findAll(): List<HistoryTable> {
    val _sql: String = "SELECT * FROM historytable ORDER BY createTime DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Like deleteAll, this refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfTimelineId: Int = getColumnIndexOrThrow(_cursor, "timelineId")
      val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
      val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
      // Presized to the cursor's row count, so the list does not grow while rows are added.
      val _result: MutableList<HistoryTable> = ArrayList<HistoryTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: HistoryTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpUuid: String
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
        val _tmpTimelineId: Long?
        if (_cursor.isNull(_cursorIndexOfTimelineId)) {
          _tmpTimelineId = null
        } else {
          _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        val _tmpSendTime: Long?
        if (_cursor.isNull(_cursorIndexOfSendTime)) {
          _tmpSendTime = null
        } else {
          _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
        }
        _item = HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the createTime of the earliest row still lacking a sendTime. It returns null when
   * every row has been sent or the table is empty.
   */
  public override suspend fun findOldestUnsentHistoryTime(): Long? {
    val _sql: String = "SELECT createTime FROM historytable WHERE sendTime IS NULL ORDER BY createTime ASC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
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
   * Returns unsent rows with createTime in [from, to], ordered by ascending createTime, each
   * paired with its Wifi, GPS and sensor rows. This takes four queries: the history query, then
   * one IN query per child table keyed by historyId.
   */
  public override suspend fun findUnsentPointData(from: Long, to: Long): List<LocalPointData> {
    val _x_sql: String =
        "SELECT * FROM historytable WHERE sendTime IS NULL AND createTime >= ? AND createTime <= ? ORDER BY createTime"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_x_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, from)
    _argIndex = 2
    _statement.bindLong(_argIndex, to)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // true means a transaction: the child tables are read against the same database state as the
    // history rows.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<LocalPointData>> {
      public override fun call(): List<LocalPointData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true)
          try {
            val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfTimelineId: Int = getColumnIndexOrThrow(_cursor, "timelineId")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
            val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
            // Each map goes from historyId to the list that will collect that history's rows from
            // one child table.
            val _collectionWifiTable: LongSparseArray<ArrayList<WifiTable>> = LongSparseArray<ArrayList<WifiTable>>()
            val _collectionGpsTable: LongSparseArray<ArrayList<GpsTable>> = LongSparseArray<ArrayList<GpsTable>>()
            val _collectionSensorTable: LongSparseArray<ArrayList<SensorTable>> = LongSparseArray<ArrayList<SensorTable>>()
            // The first pass only seeds an empty list for each historyId in all three maps. That
            // way every history row gets a list, even when it has no children.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfHistoryId)
              if (_collectionWifiTable.indexOfKey(_tmpKey) < 0) {
                _collectionWifiTable.put(_tmpKey, ArrayList<WifiTable>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfHistoryId)
              if (_collectionGpsTable.indexOfKey(_tmpKey_1) < 0) {
                _collectionGpsTable.put(_tmpKey_1, ArrayList<GpsTable>())
              }
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfHistoryId)
              if (_collectionSensorTable.indexOfKey(_tmpKey_2) < 0) {
                _collectionSensorTable.put(_tmpKey_2, ArrayList<SensorTable>())
              }
            }
            // Rewinds the cursor so that the second pass starts again at the first row.
            _cursor.moveToPosition(-1)
            // Each fetch fills the seeded lists in place. It must run after the first pass,
            // because child rows whose historyId is not in the map are skipped.
            __fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseWifiTable(_collectionWifiTable)
            __fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseGpsTable(_collectionGpsTable)
            __fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseSensorTable(_collectionSensorTable)
            // The second pass builds one LocalPointData per history row, in query order.
            val _result: MutableList<LocalPointData> = ArrayList<LocalPointData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item_1: LocalPointData
              val _tmpHistory: HistoryTable
              val _tmpHistoryId: Long
              _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
              val _tmpUuid: String
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
              val _tmpTimelineId: Long?
              if (_cursor.isNull(_cursorIndexOfTimelineId)) {
                _tmpTimelineId = null
              } else {
                _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId)
              }
              val _tmpCreateTime: Long
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
              val _tmpSendTime: Long?
              if (_cursor.isNull(_cursorIndexOfSendTime)) {
                _tmpSendTime = null
              } else {
                _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
              }
              _tmpHistory = HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime)
              val _tmpWifiList: ArrayList<WifiTable>
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfHistoryId)
              // The first pass seeded this key, so the lookup finds a list, which is empty when
              // the history has no Wifi rows.
              _tmpWifiList = _collectionWifiTable.get(_tmpKey_3) ?: error("Required value was null.")
              val _tmpGpsList: ArrayList<GpsTable>
              val _tmpKey_4: Long
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfHistoryId)
              _tmpGpsList = _collectionGpsTable.get(_tmpKey_4) ?: error("Required value was null.")
              val _tmpSensorList: ArrayList<SensorTable>
              val _tmpKey_5: Long
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfHistoryId)
              _tmpSensorList = _collectionSensorTable.get(_tmpKey_5) ?: error("Required value was null.")
              _item_1 = LocalPointData(_tmpHistory, _tmpWifiList, _tmpGpsList, _tmpSensorList)
              _result.add(_item_1)
            }
            // Success is marked only after every row is built. An exception anywhere, for example
            // an unknown appState text, ends the transaction without success and propagates to the
            // caller.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Maps stored text to AppState by exact, case-sensitive name. Any other text, including
   * "background", throws IllegalArgumentException.
   */
  private fun __AppState_stringToEnum(_value: String): AppState {
    val __value: AppState
    when (_value) {
      "BACKGROUND" -> __value = AppState.BACKGROUND
      "FOREGROUND" -> __value = AppState.FOREGROUND
      "UNKNOWN" -> __value = AppState.UNKNOWN
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return __value
  }

  /**
   * Loads WifiTable rows for every historyId key in the map and appends each row to that key's
   * list. Example: keys 5 and 9 produce "... IN (?,?)" bound to 5 then 9. An empty map returns
   * without querying.
   */
  private fun __fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseWifiTable(_map: LongSparseArray<ArrayList<WifiTable>>) {
    if (_map.isEmpty()) {
      return
    }
    // SQLite caps bound parameters per statement, with 999 as a common limit. So
    // recursiveFetchLongSparseArray splits larger maps into chunks and calls this method on each
    // chunk.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
          __fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseWifiTable(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `historyId`,`ssid`,`bssid`,`rssi`,`frequency`,`timestamp` FROM `WifiTable` WHERE `historyId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One placeholder per key; the query has no other arguments.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the map's key order, matching the placeholders one to one.
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      // If historyId is missing from the result, nothing is added and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "historyId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // A row whose key is not in the map is skipped instead of creating a new list.
        val _tmpRelation: ArrayList<WifiTable>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: WifiTable
          val _tmpHistoryId: Long
          // Child values are read by fixed position, so the positions must match the column order
          // in the SELECT above.
          _tmpHistoryId = _cursor.getLong(0)
          val _tmpSsid: String
          _tmpSsid = _cursor.getString(1)
          val _tmpBssid: String
          _tmpBssid = _cursor.getString(2)
          val _tmpRssi: Int
          _tmpRssi = _cursor.getInt(3)
          val _tmpFrequency: Int
          _tmpFrequency = _cursor.getInt(4)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(5)
          _item_1 = WifiTable(_tmpHistoryId, _tmpSsid, _tmpBssid, _tmpRssi, _tmpFrequency, _tmpTimestamp)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same batching and placeholder pattern as the Wifi fetch, for GpsTable. The appState text is
   * converted to the enum for each row, so one unrecognised value throws and aborts the whole
   * read.
   */
  private fun __fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseGpsTable(_map: LongSparseArray<ArrayList<GpsTable>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
          __fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseGpsTable(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp`,`appState` FROM `GpsTable` WHERE `historyId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "historyId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<GpsTable>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: GpsTable
          val _tmpHistoryId: Long
          // Positions 0 to 9 follow the SELECT order: historyId, coordinates, motion and accuracy
          // values, timestamp, appState.
          _tmpHistoryId = _cursor.getLong(0)
          val _tmpLat: Double
          _tmpLat = _cursor.getDouble(1)
          val _tmpLng: Double
          _tmpLng = _cursor.getDouble(2)
          val _tmpAltitude: Double
          _tmpAltitude = _cursor.getDouble(3)
          val _tmpBearing: Float
          _tmpBearing = _cursor.getFloat(4)
          val _tmpSpeed: Float
          _tmpSpeed = _cursor.getFloat(5)
          val _tmpAccuracy: Float
          _tmpAccuracy = _cursor.getFloat(6)
          val _tmpHorizontalAccuracy: Float
          _tmpHorizontalAccuracy = _cursor.getFloat(7)
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(8)
          val _tmpAppState: AppState
          val _tmp: String
          _tmp = _cursor.getString(9)
          // A NULL appState would reach the converter through getString, and the converter accepts
          // only the three exact names.
          _tmpAppState = __AppState_stringToEnum(_tmp)
          _item_1 = GpsTable(_tmpHistoryId, _tmpLat, _tmpLng, _tmpAltitude, _tmpBearing, _tmpSpeed,
              _tmpAccuracy, _tmpHorizontalAccuracy, _tmpTimestamp, _tmpAppState)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same batching pattern for SensorTable. The seven measurement columns may be NULL and come back
   * as null Floats; historyId and timestamp are read directly.
   */
  private
      fun __fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseSensorTable(_map: LongSparseArray<ArrayList<SensorTable>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
          __fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitPredictLoggingDataDatabaseSensorTable(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp` FROM `SensorTable` WHERE `historyId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "historyId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<SensorTable>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: SensorTable
          val _tmpHistoryId: Long
          _tmpHistoryId = _cursor.getLong(0)
          // The isNull check comes first because getFloat gives 0 for NULL, which would look the
          // same as a real zero value.
          val _tmpPressure: Float?
          if (_cursor.isNull(1)) {
            _tmpPressure = null
          } else {
            _tmpPressure = _cursor.getFloat(1)
          }
          val _tmpAccelerometerX: Float?
          if (_cursor.isNull(2)) {
            _tmpAccelerometerX = null
          } else {
            _tmpAccelerometerX = _cursor.getFloat(2)
          }
          val _tmpAccelerometerY: Float?
          if (_cursor.isNull(3)) {
            _tmpAccelerometerY = null
          } else {
            _tmpAccelerometerY = _cursor.getFloat(3)
          }
          val _tmpAccelerometerZ: Float?
          if (_cursor.isNull(4)) {
            _tmpAccelerometerZ = null
          } else {
            _tmpAccelerometerZ = _cursor.getFloat(4)
          }
          val _tmpMagneticX: Float?
          if (_cursor.isNull(5)) {
            _tmpMagneticX = null
          } else {
            _tmpMagneticX = _cursor.getFloat(5)
          }
          val _tmpMagneticY: Float?
          if (_cursor.isNull(6)) {
            _tmpMagneticY = null
          } else {
            _tmpMagneticY = _cursor.getFloat(6)
          }
          val _tmpMagneticZ: Float?
          if (_cursor.isNull(7)) {
            _tmpMagneticZ = null
          } else {
            _tmpMagneticZ = _cursor.getFloat(7)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _cursor.getLong(8)
          _item_1 = SensorTable(_tmpHistoryId, _tmpPressure, _tmpAccelerometerX, _tmpAccelerometerY,
              _tmpAccelerometerZ, _tmpMagneticX, _tmpMagneticY, _tmpMagneticZ, _tmpTimestamp)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reports that this DAO needs no registered type converters. AppState text is handled by
   * __AppState_stringToEnum.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
