/*
 * Keeps GPS fix rows in GpsTable and, for each fix, a polygon and an area prediction state keyed
 * by gpsId, implementing GpsDao on a RoomDatabase. Writes go through insertion or update adapters,
 * or through shared SQL statements built once in init. Each write runs in a begin, mark
 * successful, end transaction inside CoroutinesRoom.execute. Reads bind a RoomSQLiteQuery, then
 * map each cursor row to a GpsTable by column name, turning the stored source and appState text
 * back into enums. State rows at 0 are what the findGpsNotPredict methods return, updateAll
 * methods set every row to 1, and deletePredictedData removes old fixes only when both state
 * tables hold 1 for them.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.withTransaction
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictStateConverter
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import java.util.concurrent.Callable

/**
 * Every adapter and shared statement is created once in init from the database passed in, and all
 * calls on the instance reuse them.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class GpsDao_Impl(
  __db: RoomDatabase,
)  : GpsDao {
  private val __db: RoomDatabase

  /**
   * Turns a state entity's state into the Int that the insert and update adapters bind. It is
   * built here with its no-argument constructor, which is why getRequiredConverters lists nothing.
   */
  private val __predictStateConverter: PredictStateConverter = PredictStateConverter()

  /**
   * Writes one GpsTable row per call; insert uses it and hands back the row id that the database
   * reports.
   */
  private val __insertionAdapterOfGpsTable: EntityInsertionAdapter<GpsTable>

  /**
   * Insert-or-replace adapters for the two state tables; each insertState overload uses the one
   * matching its parameter type.
   */
  private val __insertionAdapterOfPredictStatePolygonTable: EntityInsertionAdapter<PredictStatePolygonTable>

  private val __insertionAdapterOfPredictStateAreaTable: EntityInsertionAdapter<PredictStateAreaTable>

  /**
   * Update adapters that rewrite a state row found by gpsId. A gpsId with no row makes the update
   * change nothing and raise no error.
   */
  private val __updateAdapterOfPredictStatePolygonTable: EntityDeletionOrUpdateAdapter<PredictStatePolygonTable>

  private val __updateAdapterOfPredictStateAreaTable: EntityDeletionOrUpdateAdapter<PredictStateAreaTable>

  /**
   * Shared statements are compiled once and lent out by acquire. Every method that acquires one
   * gives it back with release in an outer finally, so it can be reused by later calls.
   */
  private val __preparedStmtOfUpdateAllPolygonPredicted: SharedSQLiteStatement

  private val __preparedStmtOfUpdateAllAreaPredicted: SharedSQLiteStatement

  private val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfDeletePredictedData: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfGpsTable = object : EntityInsertionAdapter<GpsTable>(__db) {
      // nullif turns a bound id of 0 into NULL, so an entity built with id 0 is inserted as a new
      // row whose key the database picks when id is the integer primary key. OR REPLACE means a
      // row whose key already exists is replaced instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `GpsTable` (`id`,`data`,`createTime`,`measurementTime`,`sendTime`,`source`,`appState`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: GpsTable) {
        // Bind indexes start at 1 and follow the column order in the query text above, so
        // reordering those columns means renumbering every bind here.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.data)
        statement.bindLong(3, entity.createTime)
        statement.bindLong(4, entity.measurementTime)
        // A null sendTime is bound as SQL NULL; the read methods check isNull before getLong so it
        // comes back as null again.
        val _tmpSendTime: Long? = entity.sendTime
        if (_tmpSendTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSendTime)
        }
        // Both enums are stored as the exact text of their constant names; the stringToEnum
        // functions below must match this text for the rows to be read back.
        val _tmp: String = __LocationSource_enumToString(entity.source)
        statement.bindString(6, _tmp)
        val _tmp_1: String = __AppState_enumToString(entity.appState)
        statement.bindString(7, _tmp_1)
      }
    }
    this.__insertionAdapterOfPredictStatePolygonTable = object :
        EntityInsertionAdapter<PredictStatePolygonTable>(__db) {
      // OR REPLACE lets a second insertState for the same gpsId overwrite the earlier state when
      // gpsId is the table's key, instead of aborting.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PredictStatePolygonTable` (`gpsId`,`state`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PredictStatePolygonTable) {
        statement.bindLong(1, entity.gpsId.toLong())
        // The converter's Int is widened to Long because SQLite statements bind integers only as
        // longs.
        val _tmp: Int = __predictStateConverter.toInt(entity.state)
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__insertionAdapterOfPredictStateAreaTable = object :
        EntityInsertionAdapter<PredictStateAreaTable>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PredictStateAreaTable` (`gpsId`,`state`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PredictStateAreaTable) {
        statement.bindLong(1, entity.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(entity.state)
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__updateAdapterOfPredictStatePolygonTable = object : EntityDeletionOrUpdateAdapter<PredictStatePolygonTable>(__db) {
      // gpsId appears both in SET and in WHERE. Binding the same value to both keeps the key
      // unchanged and rewrites only state. OR ABORT undoes this statement if it hits a constraint.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `PredictStatePolygonTable` SET `gpsId` = ?,`state` = ? WHERE `gpsId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PredictStatePolygonTable) {
        // Index 1 fills SET gpsId and index 3 fills WHERE gpsId. Both take entity.gpsId, so the
        // entity cannot move a row to another gpsId.
        statement.bindLong(1, entity.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(entity.state)
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.gpsId.toLong())
      }
    }
    // Same scheme as the polygon update adapter, but aimed at PredictStateAreaTable.
    this.__updateAdapterOfPredictStateAreaTable = object : EntityDeletionOrUpdateAdapter<PredictStateAreaTable>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `PredictStateAreaTable` SET `gpsId` = ?,`state` = ? WHERE `gpsId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PredictStateAreaTable) {
        statement.bindLong(1, entity.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(entity.state)
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.gpsId.toLong())
      }
    }
    this.__preparedStmtOfUpdateAllPolygonPredicted = object :
        SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // With no WHERE clause this sets state 1 on every polygon row. That includes rows that no
        // findGpsNotPredictPolygon call returned.
        val _query: String = "UPDATE PredictStatePolygonTable SET state = 1"
        return _query
      }
    }
    this.__preparedStmtOfUpdateAllAreaPredicted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The area counterpart of the statement above: every area row gets state 1.
        val _query: String = "UPDATE PredictStateAreaTable SET state = 1"
        return _query
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The test is strictly less-than. With before = 1000, a fix measured at 999 is deleted and
        // one at 1000 is kept. The state tables are not touched by this statement.
        val _query: String = "DELETE FROM GpsTable WHERE measurementTime < ?"
        return _query
      }
    }
    this.__preparedStmtOfDeletePredictedData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // A fix is removed only if three things all hold: it is older than the bound, it has a
        // polygon row at state 1, and it has an area row at state 1. A fix measured at 500 with
        // before = 1000, polygon state 1 and area state 0 is kept. A fix with no row in either
        // table is also kept.
        val _query: String =
            "DELETE FROM GpsTable WHERE measurementTime < ? AND id IN (SELECT gpsId FROM PredictStatePolygonTable WHERE state = 1) AND id IN (SELECT gpsId FROM PredictStateAreaTable WHERE state = 1) "
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Empties GpsTable completely; neither state table is changed by it.
        val _query: String = "DELETE FROM GpsTable"
        return _query
      }
    }
  }

  /**
   * The when has no else branch, so adding an AppState constant stops this from compiling until a
   * branch for it is added.
   */
  private fun __AppState_enumToString(_value: AppState): String = when (_value) {
    AppState.FOREGROUND -> "FOREGROUND"
    AppState.BACKGROUND -> "BACKGROUND"
    AppState.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Text that matches no constant throws IllegalArgumentException. Renaming a constant therefore
   * makes older rows unreadable, and one such row fails the whole read that reaches it.
   */
  private fun __AppState_stringToEnum(_value: String): AppState = when (_value) {
    "FOREGROUND" -> AppState.FOREGROUND
    "BACKGROUND" -> AppState.BACKGROUND
    "UNKNOWN" -> AppState.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __LocationSource_enumToString(_value: LocationSource): String = when (_value) {
    LocationSource.SvPoint -> "SvPoint"
    LocationSource.HaasLocation -> "HaasLocation"
    LocationSource.SvLocation -> "SvLocation"
    LocationSource.ExternLocation -> "ExternLocation"
    LocationSource.Unknown -> "Unknown"
  }

  /**
   * Same rule as the AppState reader. The stored text is case-sensitive, so "svpoint" would throw
   * rather than map to SvPoint.
   */
  private fun __LocationSource_stringToEnum(_value: String): LocationSource = when (_value) {
    "SvPoint" -> LocationSource.SvPoint
    "HaasLocation" -> LocationSource.HaasLocation
    "SvLocation" -> LocationSource.SvLocation
    "ExternLocation" -> LocationSource.ExternLocation
    "Unknown" -> LocationSource.Unknown
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Passing true asks CoroutinesRoom to run the block as a write. The block then opens its own
   * transaction around the single insert.
   */
  public override suspend fun insert(entity: GpsTable): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      // Order matters: begin, do the work, mark successful, then end in finally. If the work
      // throws, the mark is skipped and endTransaction rolls the change back.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfGpsTable.insertAndReturnId(entity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The two insertState and two updateState overloads differ only by entity type, so the
   * argument's class picks the table.
   */
  public override suspend fun insertState(entity: PredictStatePolygonTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPredictStatePolygonTable.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateState(entity: PredictStatePolygonTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle reports how many rows changed, but that count is dropped here. A missing gpsId is
        // therefore indistinguishable from a successful update.
        __updateAdapterOfPredictStatePolygonTable.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertState(entity: PredictStateAreaTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPredictStateAreaTable.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateState(entity: PredictStateAreaTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfPredictStateAreaTable.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Marks every polygon state row as 1 in one statement. Rows inserted after a previous find are
   * included too.
   */
  public override suspend fun updateAllPolygonPredicted(): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction opens and released in the outer finally.
      // That way it is returned even if beginTransaction or the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAllPolygonPredicted.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAllPolygonPredicted.release(_stmt)
      }
    }
  })

  public override suspend fun updateAllAreaPredicted(): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAllAreaPredicted.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAllAreaPredicted.release(_stmt)
      }
    }
  })

  /**
   * The number of deleted rows is discarded; deletePredictedData is the variant that returns it.
   */
  public override suspend fun delete(before: Long): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      // The cutoff goes into the statement's only placeholder before the transaction opens. Each
      // call binds it again before executing.
      _stmt.bindLong(_argIndex, before)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Returns how many GpsTable rows the conditional delete removed, 0 when none qualify.
   */
  public override suspend fun deletePredictedData(before: Long): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePredictedData.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, before)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete gives the count of affected rows. It is returned only after
          // setTransactionSuccessful, so a returned count always belongs to a committed delete.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePredictedData.release(_stmt)
      }
    }
  })

  /**
   * Unlike the two timed deletes, this takes no cutoff and needs no state rows.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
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
  })

  /**
   * Reads the whole table with no ORDER BY, so the list order is whatever SQLite yields.
   */
  public override suspend fun find(): List<GpsTable> {
    val _sql: String = "SELECT * FROM GpsTable"
    // The 0 is the number of placeholders. The query object is handed back with release in the
    // finally after the cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets cancelling the calling coroutine stop the running query; false below means
    // the read opens no transaction of its own.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>> {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter. A column missing from the result throws before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor,
              "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor,
              "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          // The list is presized to the cursor's row count, so filling it never has to grow the
          // backing array.
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            // A source text that matches no constant throws here and ends the read with no partial
            // list.
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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

  public override suspend fun findGpsNotPredictArea(limit: Int): List<GpsTable> {
    // Only fixes that have an area state row at 0 qualify, newest createTime first. With limit 2
    // and qualifying fixes created at 10, 30 and 20, the result is 30 then 20. A fix with no area
    // row is never returned.
    val _sql: String =
        "SELECT g.* FROM GpsTable g WHERE g.id IN (SELECT p.gpsId FROM PredictStateAreaTable p WHERE p.state = 0) ORDER BY g.createTime DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The limit is bound as the single placeholder. SQLite treats a negative LIMIT as no bound, so
    // -1 returns every qualifying fix.
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>> {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor,
              "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor,
              "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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
   * Mirror of findGpsNotPredictArea that reads PredictStatePolygonTable instead. The two pending
   * sets can differ for the same fix.
   */
  public override suspend fun findGpsNotPredictPolygon(limit: Int): List<GpsTable> {
    val _sql: String =
        "SELECT g.* FROM GpsTable g WHERE g.id IN (SELECT p.gpsId FROM PredictStatePolygonTable p WHERE p.state = 0) ORDER BY g.createTime DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>> {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor,
              "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor,
              "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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
   * BETWEEN includes both ends. With from = 100 and to = 200 and fixes measured at 150 and 200,
   * the 200 fix is returned. If from is greater than to, no row matches.
   */
  public override suspend fun findGpsLatest(from: Long, to: Long):
      GpsTable? {
    val _sql: String =
        "SELECT * FROM GpsTable WHERE measurementTime BETWEEN ? AND ? ORDER BY measurementTime DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, from)
    _argIndex = 2
    _statement.bindLong(_argIndex, to)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<GpsTable?> {
      public override fun call(): GpsTable? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor,
              "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor,
              "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: GpsTable?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _result = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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

  // Runs the interface's default implementation inside a database transaction.
  public override suspend fun insertInTransaction(gps: GpsTable): Unit = __db.withTransaction {
      // super@GpsDao_Impl selects the body that GpsDao itself defines. DAO calls made inside that
      // body run within the one transaction that withTransaction opens here.
      super@GpsDao_Impl.insertInTransaction(gps) }

  public companion object {
    /**
     * JvmStatic exposes this list as a static method for Java callers. It is empty because no
     * converter has to be provided from outside this class.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
