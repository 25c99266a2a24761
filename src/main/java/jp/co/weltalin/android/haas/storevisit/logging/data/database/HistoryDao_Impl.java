/*
 * Stores and reads history rows through Room. Each row holds a historyId, an optional uuid and
 * timelineId, a createTime, and a sendTime that stays NULL until updateSendTime sets it. Writes
 * and deletes run their statement inside a transaction: most are suspending calls handed to
 * CoroutineQueries, while deleteAll and findAll block the calling thread. findUnsentPointData and
 * findOldestUnsentHistoryTime read rows whose sendTime is NULL, updateSendTime marks a createTime
 * range as sent, and deleteSentData or deleteData later remove rows. findUnsentPointData also
 * attaches each row's WifiTable, BleTable, GpsTable and SensorTable rows through four private
 * batch fetch helpers keyed by historyId.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import android.database.Cursor;
import android.net.wifi.ScanResult;
import android.os.CancellationSignal;

import androidx.appcompat.app.n_2;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import collections.LongKeyArray;

import com.google.android.gms.location.LocationResult;

import continuations.ContinuationCallback;

import coroutineroom.CoroutineQueries;

import cursors.CursorColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData;
import jp.co.weltalin.android.haas.storevisit.logging.model.LocalPointData;

import queries.QueryUtils;

import statements.BoundStatement;

import units.UnitValue;

/**
 * Holds one insertion adapter and four shared statements, all built once in the constructor
 * against the single RoomDatabase passed in; every public method reads and writes through that
 * database.
 */
public final class HistoryDao_Impl implements HistoryDao {
   private final RoomDatabase __db;
   /**
    * Writes a HistoryTable with INSERT OR REPLACE; only insert uses it.
    */
   private final EntityInsertionAdapter<HistoryTable> __insertionAdapterOfHistoryTable;
   /**
    * Reused compiled UPDATE statement. Each use acquires it and must release it in a finally
    * block, so a later call can acquire it again even after a failure.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateSendTime;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   private final SharedSQLiteStatement __preparedStmtOfDeleteSentData;
   private final SharedSQLiteStatement __preparedStmtOfDeleteData;

   public HistoryDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      // The SQL and bind below are paired by position, so a column added to one must be added to
      // the other at the same index.
      this.__insertionAdapterOfHistoryTable = new EntityInsertionAdapter<HistoryTable>(__db) {
         public String createQuery() {
            // nullif(?, 0) turns a historyId of 0 into NULL and writes any other id as given. OR
            // REPLACE then replaces any existing row that conflicts on a unique key. Example:
            // historyId 7 overwrites an existing row keyed 7 instead of failing.
            return "INSERT OR REPLACE INTO `HistoryTable` (`historyId`,`uuid`,`timelineId`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         // Binds in the column order of the INSERT, positions 1 (historyId) through 5 (sendTime).
         // The nullable fields uuid, timelineId and sendTime bind SQL NULL when absent; historyId
         // and createTime are always bound as longs.
         public void bind(BoundStatement statement, HistoryTable value) {
            statement.bindLong(1, value.getHistoryId());
            if (value.getUuid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getUuid());
            }

            if (value.getTimelineId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, value.getTimelineId());
            }

            statement.bindLong(4, value.getCreateTime());
            if (value.getSendTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, value.getSendTime());
            }

         }
      };
      this.__preparedStmtOfUpdateSendTime = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Placeholder 1 is the new sendTime and placeholders 2 and 3 are the inclusive
            // createTime bounds, so updateSendTime must bind in that order.
            return "UPDATE historytable SET sendTime = ? WHERE createTime >= ? AND createTime <= ?";
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // No WHERE clause: deleteAll removes every history row.
            return "DELETE FROM historytable";
         }
      };
      this.__preparedStmtOfDeleteSentData = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Matches only rows that updateSendTime has already stamped.
            return "DELETE FROM historytable WHERE sendTime IS NOT NULL";
         }
      };
      this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Inclusive upper bound: a row whose createTime equals the bound is deleted too.
            return "DELETE FROM historytable WHERE createTime <= ?";
         }
      };
   }

   /**
    * Writes one row in its own transaction and yields the row id that insertAndReturnId returns
    * for it.
    */
   public Object insert(final HistoryTable data, ContinuationCallback<? super Long> $completion) {
      return CoroutineQueries.execute(this.__db, new Callable<Long>() {
         public Long call() throws Exception {
            HistoryDao_Impl.this.__db.beginTransaction();

            long _id;
            try {
               _id = HistoryDao_Impl.this.__insertionAdapterOfHistoryTable.insertAndReturnId(data);
               // Marking success before endTransaction is what commits. If insertAndReturnId
               // throws, the finally block ends the transaction unmarked and the insert is rolled
               // back.
               HistoryDao_Impl.this.__db.setTransactionSuccessful();
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
            }

            return _id;
         }
      }, $completion);
   }

   /**
    * Stamps sendTime on every row whose createTime lies in [from, to], whether or not it was
    * already sent, and yields the number of rows changed. Example: from=100, to=200 updates rows
    * created at 100, 150 and 200 but not 201. With from greater than to nothing matches and the
    * count is 0.
    */
   public Object updateSendTime(final long from, final long to, final long sendTime, ContinuationCallback<? super Integer> $completion) {
      return CoroutineQueries.execute(this.__db, new Callable<Integer>() {
         public Integer call() throws Exception {
            // The shared statement is acquired and bound before the transaction starts. It is
            // released in the finally block after endTransaction, so it is returned even when the
            // update fails.
            BoundStatement _stmt = HistoryDao_Impl.this.__preparedStmtOfUpdateSendTime.acquire();
            // sendTime goes to placeholder 1 because SET comes before WHERE in the SQL.
            _stmt.bindLong(1, sendTime);
            _stmt.bindLong(2, from);
            _stmt.bindLong(3, to);
            HistoryDao_Impl.this.__db.beginTransaction();

            Integer _count;
            try {
               Integer _result = _stmt.executeUpdateDelete();
               // Without this mark, endTransaction would roll back the update, yet the count would
               // already have been captured from executeUpdateDelete.
               HistoryDao_Impl.this.__db.setTransactionSuccessful();
               _count = _result;
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
               HistoryDao_Impl.this.__preparedStmtOfUpdateSendTime.release(_stmt);
            }

            return _count;
         }
      }, $completion);
   }

   /**
    * Runs DefaultImpls.insertHistoryAndSensorInTransaction inside RoomDatabaseKt.withTransaction,
    * passing this DAO, the given SdkDatabase, the scan and location results, the sensor data and
    * createTime. The delegated body therefore runs within one transaction on this DAO's database.
    */
   public Object insertHistoryAndSensorInTransaction(final SdkDatabase db, final List<ScanResult> wifiResult, final List<android.bluetooth.le.ScanResult> bleResult, final LocationResult locationResult, final SerializeSensorData sensorData, final long createTime, ContinuationCallback<? super Long> $completion) {
      return RoomDatabaseKt.withTransaction(this.__db, (txContinuation) -> {
         return DefaultImpls.insertHistoryAndSensorInTransaction(this, db, wifiResult, bleResult, locationResult, sensorData, createTime, txContinuation);
      }, $completion);
   }

   /**
    * Deletes every row with createTime at or below to, sent or unsent, in its own transaction, and
    * yields UnitValue.INSTANCE. Example: to=500 removes rows created at 499 and 500 and keeps 501.
    */
   public Object deleteData(final long to, 
           ContinuationCallback<? super UnitValue> $completion) {
      return CoroutineQueries.execute(this.__db, new Callable<UnitValue>() {
         public UnitValue call() throws Exception {
            BoundStatement _stmt = HistoryDao_Impl.this.__preparedStmtOfDeleteData.acquire();
            _stmt.bindLong(1, to);
            HistoryDao_Impl.this.__db.beginTransaction();

            UnitValue _unit;
            try {
               _stmt.executeUpdateDelete();
               HistoryDao_Impl.this.__db.setTransactionSuccessful();
               _unit = UnitValue.INSTANCE;
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
               HistoryDao_Impl.this.__preparedStmtOfDeleteData.release(_stmt);
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * Same withTransaction wrapping as insertHistoryAndSensorInTransaction, delegating to
    * DefaultImpls.deleteDataInTransaction with the cutoff to.
    */
   public Object deleteDataInTransaction(final SdkDatabase db, final long to, 
           ContinuationCallback<? super UnitValue> $completion) {
      return RoomDatabaseKt.withTransaction(this.__db, (txContinuation) -> {
         return DefaultImpls.deleteDataInTransaction(this, db, to, txContinuation);
      }, $completion);
   }

   /**
    * Blocking counterpart of the delete methods: it runs on the calling thread and empties the
    * table in one transaction.
    */
   public void deleteAll() {
      // Room's check that this blocking call is not made while a suspending transaction is open.
      this.__db.assertNotSuspendingTransaction();
      BoundStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction and then release, both in the finally block, so the shared statement is
         // freed even when the delete throws.
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

   }

   /**
    * Removes only rows whose sendTime is set and leaves unsent rows for findUnsentPointData. After
    * updateSendTime stamps a range, this call removes those rows.
    */
   public Object deleteSentData(
           ContinuationCallback<? super UnitValue> $completion) {
      return CoroutineQueries.execute(this.__db, new Callable<UnitValue>() {
         public UnitValue call() throws Exception {
            BoundStatement _stmt = HistoryDao_Impl.this.__preparedStmtOfDeleteSentData.acquire();
            HistoryDao_Impl.this.__db.beginTransaction();

            UnitValue _unit;
            try {
               _stmt.executeUpdateDelete();
               HistoryDao_Impl.this.__db.setTransactionSuccessful();
               _unit = UnitValue.INSTANCE;
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
               HistoryDao_Impl.this.__preparedStmtOfDeleteSentData.release(_stmt);
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * withTransaction wrapper that delegates to DefaultImpls.deleteSentDataInTransaction with this
    * DAO and the given SdkDatabase.
    */
   public Object deleteSentDataInTransaction(final SdkDatabase db, 
           ContinuationCallback<? super UnitValue> $completion) {
      return RoomDatabaseKt.withTransaction(this.__db, (txContinuation) -> {
         return DefaultImpls.deleteSentDataInTransaction(this, db, txContinuation);
      }, $completion);
   }

   /**
    * Looks up rows by historyId and yields null when none match. If several rows shared the id,
    * the DESC order plus moveToFirst would pick the one with the largest createTime.
    */
   public Object find(long historyId, 
           ContinuationCallback<? super HistoryTable> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, "SELECT * FROM historytable WHERE historyId = ? ORDER BY createTime DESC");
      _statement.bindLong(1, historyId);
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutineQueries.executeCancellable(this.__db, false, _cancellationSignal, new Callable<HistoryTable>() {
         public HistoryTable call() throws Exception {
            Cursor _cursor = QueryUtils.query(HistoryDao_Impl.this.__db, _statement, false);

            HistoryTable _found;
            try {
               // Column positions are resolved by name once, before any row is read, so the reads
               // below do not depend on the column order of SELECT *.
               int _cursorIndexOfHistoryId = CursorColumns.requireColumnIndex(_cursor, "historyId");
               int _cursorIndexOfUuid = CursorColumns.requireColumnIndex(_cursor, "uuid");
               int _cursorIndexOfTimelineId = CursorColumns.requireColumnIndex(_cursor, "timelineId");
               int _cursorIndexOfCreateTime = CursorColumns.requireColumnIndex(_cursor, "createTime");
               int _cursorIndexOfSendTime = CursorColumns.requireColumnIndex(_cursor, "sendTime");
               HistoryTable _result = null;
               // Only the first row is read; an empty cursor leaves _result null.
               if (_cursor.moveToFirst()) {
                  long _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                  String _tmpUuid;
                  // uuid, timelineId and sendTime are nullable, so each is checked with isNull
                  // first, because getLong or getString on a NULL column would not yield a Java
                  // null. historyId and createTime are read directly.
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  Long _tmpTimelineId;
                  if (_cursor.isNull(_cursorIndexOfTimelineId)) {
                     _tmpTimelineId = null;
                  } else {
                     _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId);
                  }

                  long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                  Long _tmpSendTime;
                  if (_cursor.isNull(_cursorIndexOfSendTime)) {
                     _tmpSendTime = null;
                  } else {
                     _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                  }

                  // Arguments follow the same order the insert adapter binds: historyId, uuid,
                  // timelineId, createTime, sendTime.
                  _result = new HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime);
               }

               _found = _result;
            } finally {
               // Closing in the finally block releases the cursor even when a read or the
               // HistoryTable constructor throws.
               _cursor.close();
               _statement.e();
            }

            return _found;
         }
      }, $completion);
   }

   /**
    * Blocking read of every row, newest createTime first. An empty table yields an empty list
    * rather than null.
    */
   public List<HistoryTable> findAll() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, "SELECT * FROM historytable ORDER BY createTime DESC");
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = QueryUtils.query(this.__db, _statement, false);

      List _items;
      try {
         int _cursorIndexOfHistoryId = CursorColumns.requireColumnIndex(_cursor, "historyId");
         int _cursorIndexOfUuid = CursorColumns.requireColumnIndex(_cursor, "uuid");
         int _cursorIndexOfTimelineId = CursorColumns.requireColumnIndex(_cursor, "timelineId");
         int _cursorIndexOfCreateTime = CursorColumns.requireColumnIndex(_cursor, "createTime");
         int _cursorIndexOfSendTime = CursorColumns.requireColumnIndex(_cursor, "sendTime");
         // Presized to the cursor's row count, so the list does not need to grow while it fills.
         List<HistoryTable> _result = new ArrayList(_cursor.getCount());

         // moveToNext from the cursor's start position, before the first row, visits each row
         // exactly once.
         while(_cursor.moveToNext()) {
            long _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            Long _tmpTimelineId;
            if (_cursor.isNull(_cursorIndexOfTimelineId)) {
               _tmpTimelineId = null;
            } else {
               _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId);
            }

            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
               _tmpSendTime = null;
            } else {
               _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }

            HistoryTable _item = new HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime);
            _result.add(_item);
         }

         _items = _result;
      } finally {
         _cursor.close();
         _statement.e();
      }

      return _items;
   }

   /**
    * Yields one LocalPointData per unsent row, each holding the history row and the lists of its
    * WifiTable, BleTable, GpsTable and SensorTable rows. The parent query and the four child
    * queries run in one transaction, so they all read the same database state.
    */
   public Object findUnsentPointData(final long from, final long to, ContinuationCallback<? super List<LocalPointData>> $completion) {
      // Both bounds are inclusive. The order is ascending by createTime, unlike find and findAll.
      // Example: from=100, to=200 returns unsent rows created at 100 and 200 in that order.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(2, "SELECT * FROM historytable WHERE sendTime IS NULL AND createTime >= ? AND createTime <= ? ORDER BY createTime");
      _statement.bindLong(1, from);
      _statement.bindLong(2, to);
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutineQueries.executeCancellable(this.__db, true, _cancellationSignal, new Callable<List<LocalPointData>>() {
         public List<LocalPointData> call() throws Exception {
            // The explicit transaction spans the parent cursor and every child fetch. It is marked
            // successful only after the whole result list is built.
            HistoryDao_Impl.this.__db.beginTransaction();

            try {
               Cursor _cursor = QueryUtils.query(HistoryDao_Impl.this.__db, _statement, true);

               try {
                  int _cursorIndexOfHistoryId = CursorColumns.requireColumnIndex(_cursor, "historyId");
                  int _cursorIndexOfUuid = CursorColumns.requireColumnIndex(_cursor, "uuid");
                  int _cursorIndexOfTimelineId = CursorColumns.requireColumnIndex(_cursor, "timelineId");
                  int _cursorIndexOfCreateTime = CursorColumns.requireColumnIndex(_cursor, "createTime");
                  int _cursorIndexOfSendTime = CursorColumns.requireColumnIndex(_cursor, "sendTime");
                  // One LongKeyArray per child table maps a historyId to the list that will
                  // collect that history's child rows.
                  LongKeyArray<ArrayList<WifiTable>> _collectionWifiTables = new LongKeyArray();
                  LongKeyArray<ArrayList<BleTable>> _collectionBleTables = new LongKeyArray();
                  LongKeyArray<ArrayList<GpsTable>> _collectionGpsTables = new LongKeyArray();
                  LongKeyArray<ArrayList<SensorTable>> _collectionSensorTables = new LongKeyArray();

                  // First pass: registers an empty list for each historyId in all four maps. A
                  // historyId seen again finds its existing list and is not registered twice, so
                  // those rows share one list.
                  while(_cursor.moveToNext()) {
                     long _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                     ArrayList _tmpCollection = (ArrayList)_collectionWifiTables.get(_tmpHistoryId, null);
                     if (_tmpCollection == null) {
                        _tmpCollection = new ArrayList();
                        _collectionWifiTables.put(_tmpHistoryId, _tmpCollection);
                     }

                     // historyId is read again from the same row for each map; it yields the same
                     // value each time.
                     _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                     _tmpCollection = (ArrayList)_collectionBleTables.get(_tmpHistoryId, null);
                     if (_tmpCollection == null) {
                        _tmpCollection = new ArrayList();
                        _collectionBleTables.put(_tmpHistoryId, _tmpCollection);
                     }

                     _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                     _tmpCollection = (ArrayList)_collectionGpsTables.get(_tmpHistoryId, null);
                     if (_tmpCollection == null) {
                        _tmpCollection = new ArrayList();
                        _collectionGpsTables.put(_tmpHistoryId, _tmpCollection);
                     }

                     _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                     _tmpCollection = (ArrayList)_collectionSensorTables.get(_tmpHistoryId, null);
                     if (_tmpCollection == null) {
                        _tmpCollection = new ArrayList();
                        _collectionSensorTables.put(_tmpHistoryId, _tmpCollection);
                     }
                  }

                  // Rewinds the cursor to before the first row so the second moveToNext loop
                  // starts again from the top. Without this, that loop would find no rows left and
                  // the result would be empty.
                  _cursor.moveToPosition(-1);
                  // Child rows are fetched after the first pass has registered every key and
                  // before the second pass reads the lists. Each helper appends into the lists
                  // already held by the maps.
                  HistoryDao_Impl.this.__fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseWifiTable(_collectionWifiTables);
                  HistoryDao_Impl.this.__fetchRelationshipBleTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseBleTable(_collectionBleTables);
                  HistoryDao_Impl.this.__fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseGpsTable(_collectionGpsTables);
                  HistoryDao_Impl.this.__fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseSensorTable(_collectionSensorTables);
                  // One LocalPointData per parent row, so the cursor count sizes the list.
                  List<LocalPointData> _result = new ArrayList(_cursor.getCount());

                  while(_cursor.moveToNext()) {
                     long _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
                     String _tmpUuid;
                     if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                     } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                     }

                     Long _tmpTimelineId;
                     if (_cursor.isNull(_cursorIndexOfTimelineId)) {
                        _tmpTimelineId = null;
                     } else {
                        _tmpTimelineId = _cursor.getLong(_cursorIndexOfTimelineId);
                     }

                     long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                     Long _tmpSendTime;
                     if (_cursor.isNull(_cursorIndexOfSendTime)) {
                        _tmpSendTime = null;
                     } else {
                        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                     }

                     HistoryTable _tmpHistory = new HistoryTable(_tmpHistoryId, _tmpUuid, _tmpTimelineId, _tmpCreateTime, _tmpSendTime);
                     // Takes the list the WifiTable fetch filled. If the key has no entry it falls
                     // back to a new empty list, so LocalPointData never receives a null list; the
                     // other three lookups below do the same.
                     ArrayList<WifiTable> _tmpWifiTablesCollection = (ArrayList)_collectionWifiTables.get(_cursor.getLong(_cursorIndexOfHistoryId), null);
                     if (_tmpWifiTablesCollection == null) {
                        _tmpWifiTablesCollection = new ArrayList();
                     }

                     ArrayList<BleTable> _tmpBleTablesCollection = (ArrayList)_collectionBleTables.get(_cursor.getLong(_cursorIndexOfHistoryId), null);
                     if (_tmpBleTablesCollection == null) {
                        _tmpBleTablesCollection = new ArrayList();
                     }

                     ArrayList<GpsTable> _tmpGpsTablesCollection = (ArrayList)_collectionGpsTables.get(_cursor.getLong(_cursorIndexOfHistoryId), null);
                     if (_tmpGpsTablesCollection == null) {
                        _tmpGpsTablesCollection = new ArrayList();
                     }

                     ArrayList<SensorTable> _tmpSensorTablesCollection = (ArrayList)_collectionSensorTables.get(_cursor.getLong(_cursorIndexOfHistoryId), null);
                     if (_tmpSensorTablesCollection == null) {
                        _tmpSensorTablesCollection = new ArrayList();
                     }

                     // Rows that share a historyId receive the same list objects from the maps.
                     LocalPointData _item = new LocalPointData(_tmpHistory, _tmpWifiTablesCollection, _tmpBleTablesCollection, _tmpGpsTablesCollection, _tmpSensorTablesCollection);
                     _result.add(_item);
                  }

                  // Reached only when every row was built. An exception skips it, and the outer
                  // finally then ends the transaction unmarked.
                  HistoryDao_Impl.this.__db.setTransactionSuccessful();
                  return _result;
               } finally {
                  // The inner finally closes the cursor before the outer finally ends the
                  // transaction.
                  _cursor.close();
                  _statement.e();
               }
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Yields the smallest createTime among unsent rows, or null when the table is empty or every
    * row has a sendTime. Example: unsent rows at 300 and 120 yield 120.
    */
   public Object findOldestUnsentHistoryTime(
           ContinuationCallback<? super Long> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, "SELECT createTime FROM historytable WHERE sendTime IS NULL ORDER BY createTime ASC LIMIT 1");
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutineQueries.executeCancellable(this.__db, false, _cancellationSignal, new Callable<Long>() {
         public Long call() throws Exception {
            Cursor _cursor = QueryUtils.query(HistoryDao_Impl.this.__db, _statement, false);

            Long _value;
            try {
               Long _result;
               if (_cursor.moveToFirst()) {
                  // The isNull check maps a NULL createTime to null rather than to a number.
                  if (_cursor.isNull(0)) {
                     _result = null;
                  } else {
                     _result = _cursor.getLong(0);
                  }
               } else {
                  _result = null;
               }

               _value = _result;
            } finally {
               _cursor.close();
               _statement.e();
            }

            return _value;
         }
      }, $completion);
   }

   /**
    * Fills each list in _map with the WifiTable rows whose historyId equals that list's key. An
    * empty map returns without any query. Larger key sets are split into batches, and the method
    * calls itself on each batch.
    */
   private void __fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseWifiTable(LongKeyArray<ArrayList<WifiTable>> _map) {
      if (_map.size() != 0) {
         // Large key sets are fetched in batches of at most 999 keys
         if (_map.size() > 999) {
            // Each batch map is keyed by ids from _map and carries _map's values, so rows added
            // during the recursive call are appended to those same values.
            LongKeyArray<ArrayList<WifiTable>> _tmpInnerMap = new LongKeyArray(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();

            while(_mapIndex < _limit) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_mapIndex;
               ++_tmpIndex;
               // A full batch is queried at once and then replaced by a fresh map. Every recursive
               // call gets at most 999 keys and so takes the query branch. Example: 2500 keys give
               // batches of 999, 999 and then 502.
               if (_tmpIndex == 999) {
                  this.__fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseWifiTable(_tmpInnerMap);
                  _tmpInnerMap = new LongKeyArray(999);
                  _tmpIndex = 0;
               }
            }

            // Queries the final partial batch. When the key count is an exact multiple of 999,
            // _tmpIndex is 0 here and no extra query runs.
            if (_tmpIndex > 0) {
               this.__fetchRelationshipWifiTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseWifiTable(_tmpInnerMap);
            }

         } else {
            // Builds an IN list with one placeholder per key. The 999 cap keeps each statement
            // within SQLite's traditional default limit on bound parameters.
            StringBuilder _stringBuilder = n_2.d("SELECT `historyId`,`ssid`,`bssid`,`rssi`,`frequency`,`timestamp` FROM `WifiTable` WHERE `historyId` IN (");
            int _inputSize = _map.size();
            QueryUtils.appendPlaceholders(_inputSize, _stringBuilder);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            // The keys are the only parameters, so the argument count equals the key count.
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.d(_argCount, _sql);
            // SQLite numbers parameters from 1, so binding starts at 1 while keys are taken from
            // map index 0.
            int _argIndex = 1;

            for(int _i = 0; _i < _map.size(); ++_i) {
               long _item = _map.keyAt(_i);
               _stmt.bindLong(_argIndex, _item);
               ++_argIndex;
            }

            Cursor _cursor = QueryUtils.query(this.__db, _stmt, false);

            try {
               // If the result has no historyId column the index is -1, and the whole loop is
               // skipped with no rows added.
               int _itemKeyIndex = CursorColumns.findColumnIndex(_cursor, "historyId");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     long _tmpKey = _cursor.getLong(_itemKeyIndex);
                     // A row whose historyId has no list in _map is skipped.
                     ArrayList<WifiTable> _tmpRelation = (ArrayList)_map.get(_tmpKey, null);
                     if (_tmpRelation != null) {
                        long _tmpHistoryId;
                        // Columns are read by position, matching the SELECT order: 0 historyId, 1
                        // ssid, 2 bssid, 3 rssi, 4 frequency, 5 timestamp. Only ssid and bssid are
                        // null-checked.
                        _tmpHistoryId = _cursor.getLong(0);
                        String _tmpSsid;
                        if (_cursor.isNull(1)) {
                           _tmpSsid = null;
                        } else {
                           _tmpSsid = _cursor.getString(1);
                        }

                        String _tmpBssid;
                        if (_cursor.isNull(2)) {
                           _tmpBssid = null;
                        } else {
                           _tmpBssid = _cursor.getString(2);
                        }

                        int _tmpRssi;
                        _tmpRssi = _cursor.getInt(3);
                        int _tmpFrequency;
                        _tmpFrequency = _cursor.getInt(4);
                        long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(5);
                        WifiTable _item_1 = new WifiTable(_tmpHistoryId, _tmpSsid, _tmpBssid, _tmpRssi, _tmpFrequency, _tmpTimestamp);
                        _tmpRelation.add(_item_1);
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Same batching and IN-query scheme as the WifiTable helper, filling each list with BleTable
    * rows for its historyId. An empty map runs no query.
    */
   private void __fetchRelationshipBleTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseBleTable(LongKeyArray<ArrayList<BleTable>> _map) {
      if (_map.size() != 0) {
         // Large key sets are fetched in batches of at most 999 keys
         if (_map.size() > 999) {
            LongKeyArray<ArrayList<BleTable>> _tmpInnerMap = new LongKeyArray(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();

            while(_mapIndex < _limit) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_mapIndex;
               ++_tmpIndex;
               // Full batches of 999 are queried here and a final partial batch below, so each
               // recursion ends in the query branch.
               if (_tmpIndex == 999) {
                  this.__fetchRelationshipBleTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseBleTable(_tmpInnerMap);
                  _tmpInnerMap = new LongKeyArray(999);
                  _tmpIndex = 0;
               }
            }

            if (_tmpIndex > 0) {
               this.__fetchRelationshipBleTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseBleTable(_tmpInnerMap);
            }

         } else {
            // Read by position: 0 historyId, 1 name, 2 address, 3 rssi, 4 adv, 5 timestamp. name,
            // address and adv are null-checked; rssi and timestamp are read directly.
            StringBuilder _stringBuilder = n_2.d("SELECT `historyId`,`name`,`address`,`rssi`,`adv`,`timestamp` FROM `BleTable` WHERE `historyId` IN (");
            int _inputSize = _map.size();
            QueryUtils.appendPlaceholders(_inputSize, _stringBuilder);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.d(_argCount, _sql);
            int _argIndex = 1;

            for(int _i = 0; _i < _map.size(); ++_i) {
               long _item = _map.keyAt(_i);
               _stmt.bindLong(_argIndex, _item);
               ++_argIndex;
            }

            Cursor _cursor = QueryUtils.query(this.__db, _stmt, false);

            try {
               int _itemKeyIndex = CursorColumns.findColumnIndex(_cursor, "historyId");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     long _tmpKey = _cursor.getLong(_itemKeyIndex);
                     // Skips rows whose historyId has no list in _map, as the WifiTable helper
                     // does.
                     ArrayList<BleTable> _tmpRelation = (ArrayList)_map.get(_tmpKey, null);
                     if (_tmpRelation != null) {
                        long _tmpHistoryId;
                        _tmpHistoryId = _cursor.getLong(0);
                        String _tmpName;
                        if (_cursor.isNull(1)) {
                           _tmpName = null;
                        } else {
                           _tmpName = _cursor.getString(1);
                        }

                        String _tmpAddress;
                        if (_cursor.isNull(2)) {
                           _tmpAddress = null;
                        } else {
                           _tmpAddress = _cursor.getString(2);
                        }

                        int _tmpRssi;
                        _tmpRssi = _cursor.getInt(3);
                        String _tmpAdv;
                        if (_cursor.isNull(4)) {
                           _tmpAdv = null;
                        } else {
                           _tmpAdv = _cursor.getString(4);
                        }

                        long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(5);
                        BleTable _item_1 = new BleTable(_tmpHistoryId, _tmpName, _tmpAddress, _tmpRssi, _tmpAdv, _tmpTimestamp);
                        _tmpRelation.add(_item_1);
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Same batching and IN-query scheme, filling each list with GpsTable rows for its historyId.
    */
   private void __fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseGpsTable(LongKeyArray<ArrayList<GpsTable>> _map) {
      if (_map.size() != 0) {
         // Large key sets are fetched in batches of at most 999 keys
         if (_map.size() > 999) {
            LongKeyArray<ArrayList<GpsTable>> _tmpInnerMap = new LongKeyArray(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();

            while(_mapIndex < _limit) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_mapIndex;
               ++_tmpIndex;
               if (_tmpIndex == 999) {
                  this.__fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseGpsTable(_tmpInnerMap);
                  _tmpInnerMap = new LongKeyArray(999);
                  _tmpIndex = 0;
               }
            }

            if (_tmpIndex > 0) {
               this.__fetchRelationshipGpsTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseGpsTable(_tmpInnerMap);
            }

         } else {
            // Nine columns are read by position 0 to 8 without any null checks: lat, lng and
            // altitude as doubles; bearing, speed, accuracy and horizontalAccuracy as floats; then
            // timestamp.
            StringBuilder _stringBuilder = n_2.d("SELECT `historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp` FROM `GpsTable` WHERE `historyId` IN (");
            int _inputSize = _map.size();
            QueryUtils.appendPlaceholders(_inputSize, _stringBuilder);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.d(_argCount, _sql);
            int _argIndex = 1;

            for(int _i = 0; _i < _map.size(); ++_i) {
               long _item = _map.keyAt(_i);
               _stmt.bindLong(_argIndex, _item);
               ++_argIndex;
            }

            Cursor _cursor = QueryUtils.query(this.__db, _stmt, false);

            try {
               int _itemKeyIndex = CursorColumns.findColumnIndex(_cursor, "historyId");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     long _tmpKey = _cursor.getLong(_itemKeyIndex);
                     // Rows with no matching list in _map are ignored.
                     ArrayList<GpsTable> _tmpRelation = (ArrayList)_map.get(_tmpKey, null);
                     if (_tmpRelation != null) {
                        long _tmpHistoryId;
                        _tmpHistoryId = _cursor.getLong(0);
                        double _tmpLat;
                        _tmpLat = _cursor.getDouble(1);
                        double _tmpLng;
                        _tmpLng = _cursor.getDouble(2);
                        double _tmpAltitude;
                        _tmpAltitude = _cursor.getDouble(3);
                        float _tmpBearing;
                        _tmpBearing = _cursor.getFloat(4);
                        float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(5);
                        float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(6);
                        float _tmpHorizontalAccuracy;
                        _tmpHorizontalAccuracy = _cursor.getFloat(7);
                        long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(8);
                        GpsTable _item_1;
                        _item_1 = new GpsTable(_tmpHistoryId, _tmpLat, _tmpLng, _tmpAltitude, _tmpBearing, _tmpSpeed, _tmpAccuracy, _tmpHorizontalAccuracy, _tmpTimestamp);
                        _tmpRelation.add(_item_1);
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Same batching and IN-query scheme, filling each list with SensorTable rows. Unlike the other
    * helpers, its measurement columns are read as nullable Float values.
    */
   private void __fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseSensorTable(LongKeyArray<ArrayList<SensorTable>> _map) {
      if (_map.size() != 0) {
         // Large key sets are fetched in batches of at most 999 keys
         if (_map.size() > 999) {
            LongKeyArray<ArrayList<SensorTable>> _tmpInnerMap = new LongKeyArray(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();

            while(_mapIndex < _limit) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_mapIndex;
               ++_tmpIndex;
               if (_tmpIndex == 999) {
                  this.__fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseSensorTable(_tmpInnerMap);
                  _tmpInnerMap = new LongKeyArray(999);
                  _tmpIndex = 0;
               }
            }

            if (_tmpIndex > 0) {
               this.__fetchRelationshipSensorTableAsjpCoYahooAndroidHaasStorevisitLoggingDataDatabaseSensorTable(_tmpInnerMap);
            }

         } else {
            // Positions 1 to 7 hold pressure, accelerometer X, Y, Z and magnetic X, Y, Z. Each is
            // null-checked and boxed, so a missing reading stays null instead of becoming a
            // number; historyId at 0 and timestamp at 8 are read directly.
            StringBuilder _stringBuilder = n_2.d("SELECT `historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp` FROM `SensorTable` WHERE `historyId` IN (");
            int _inputSize = _map.size();
            QueryUtils.appendPlaceholders(_inputSize, _stringBuilder);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.d(_argCount, _sql);
            int _argIndex = 1;

            for(int _i = 0; _i < _map.size(); ++_i) {
               long _item = _map.keyAt(_i);
               _stmt.bindLong(_argIndex, _item);
               ++_argIndex;
            }

            Cursor _cursor = QueryUtils.query(this.__db, _stmt, false);

            try {
               int _itemKeyIndex = CursorColumns.findColumnIndex(_cursor, "historyId");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     long _tmpKey = _cursor.getLong(_itemKeyIndex);
                     ArrayList<SensorTable> _tmpRelation = (ArrayList)_map.get(_tmpKey, null);
                     if (_tmpRelation != null) {
                        long _tmpHistoryId;
                        _tmpHistoryId = _cursor.getLong(0);
                        Float _tmpPressure;
                        if (_cursor.isNull(1)) {
                           _tmpPressure = null;
                        } else {
                           _tmpPressure = _cursor.getFloat(1);
                        }

                        Float _tmpAccelerometerX;
                        if (_cursor.isNull(2)) {
                           _tmpAccelerometerX = null;
                        } else {
                           _tmpAccelerometerX = _cursor.getFloat(2);
                        }

                        Float _tmpAccelerometerY;
                        if (_cursor.isNull(3)) {
                           _tmpAccelerometerY = null;
                        } else {
                           _tmpAccelerometerY = _cursor.getFloat(3);
                        }

                        Float _tmpAccelerometerZ;
                        if (_cursor.isNull(4)) {
                           _tmpAccelerometerZ = null;
                        } else {
                           _tmpAccelerometerZ = _cursor.getFloat(4);
                        }

                        Float _tmpMagneticX;
                        if (_cursor.isNull(5)) {
                           _tmpMagneticX = null;
                        } else {
                           _tmpMagneticX = _cursor.getFloat(5);
                        }

                        Float _tmpMagneticY;
                        if (_cursor.isNull(6)) {
                           _tmpMagneticY = null;
                        } else {
                           _tmpMagneticY = _cursor.getFloat(6);
                        }

                        Float _tmpMagneticZ;
                        if (_cursor.isNull(7)) {
                           _tmpMagneticZ = null;
                        } else {
                           _tmpMagneticZ = _cursor.getFloat(7);
                        }

                        long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(8);
                        SensorTable _item_1;
                        _item_1 = new SensorTable(_tmpHistoryId, _tmpPressure, _tmpAccelerometerX, _tmpAccelerometerY, _tmpAccelerometerZ, _tmpMagneticX, _tmpMagneticY, _tmpMagneticZ, _tmpTimestamp);
                        _tmpRelation.add(_item_1);
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Returns an empty list: this DAO declares no type converters that it needs.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
