/*
 * Stores and reads rows of sensor readings through Room: each row holds a history id, a timestamp
 * and seven optional float readings (pressure, three accelerometer axes, three magnetic axes). The
 * constructor builds three reusable statement helpers once, and every write runs one of them
 * inside a transaction on the shared database. Those helpers are an insert-or-replace that binds
 * all nine columns, a delete keyed by historyId, and a delete of every row. Reads come in three
 * shapes: a lookup by history id that reports through a completion callback, a blocking list
 * sorted newest first, and a LiveData of the newest row that is rebuilt when the table changes.
 * Every read maps columns by name and turns SQL NULL readings into null Floats.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import columns.ColumnIndexes;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import sqlite.SqlStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import query.CursorQueries;

import roomcoroutines.CoroutineRoomUtil;

import coroutines.ContinuationCallback;

/**
 * Implements SensorDao around one database handle and three statement helpers built in the
 * constructor, so each call reuses the prepared SQL rather than building it again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDao_Impl implements SensorDao {
  // The one database every method uses; transactions, queries and the invalidation tracker for the
  // LiveData all go through it.
  private final RoomDatabase __db;

  // Used only by insert; its bind fills all nine placeholders from one entity.
  private final EntityInsertionAdapter<SensorTable> __insertionAdapterOfSensorTable;

  // Used only by delete; it binds just historyId, so the other fields of the passed entity have no
  // effect on which rows are removed.
  private final EntityDeletionOrUpdateAdapter<SensorTable> __deletionAdapterOfSensorTable;

  // Acquired and released around each deleteAll call rather than held open.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorTable = new EntityInsertionAdapter<SensorTable>(__db) {
      @Override
      public void bind(SqlStatement statement, SensorTable entity) {
        // Placeholder numbers follow the column list in createQuery, 1 through 9, so reordering
        // one side without the other would store values in the wrong columns; historyId and
        // timestamp are primitives and are always bound.
        statement.bindLong(1, entity.getHistoryId());
        // Each nullable Float reading binds NULL instead of being unboxed, since unboxing a null
        // Float would throw; for example, pressure null and accelerometerX 0.5f bind NULL at slot
        // 2 and 0.5 at slot 3.
        if (entity.getPressure() == null) {
          statement.bindNull(2);
        } else {
          statement.bindFloat(2, entity.getPressure());
        }
        if (entity.getAccelerometerX() == null) {
          statement.bindNull(3);
        } else {
          statement.bindFloat(3, entity.getAccelerometerX());
        }
        if (entity.getAccelerometerY() == null) {
          statement.bindNull(4);
        } else {
          statement.bindFloat(4, entity.getAccelerometerY());
        }
        if (entity.getAccelerometerZ() == null) {
          statement.bindNull(5);
        } else {
          statement.bindFloat(5, entity.getAccelerometerZ());
        }
        if (entity.getMagneticX() == null) {
          statement.bindNull(6);
        } else {
          statement.bindFloat(6, entity.getMagneticX());
        }
        if (entity.getMagneticY() == null) {
          statement.bindNull(7);
        } else {
          statement.bindFloat(7, entity.getMagneticY());
        }
        if (entity.getMagneticZ() == null) {
          statement.bindNull(8);
        } else {
          statement.bindFloat(8, entity.getMagneticZ());
        }
        statement.bindLong(9, entity.getTimestamp());
      }

      @Override
      public String createQuery() {
        // Under SQLite's OR REPLACE, a new row that clashes with an existing one on a unique or
        // primary-key constraint replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `SensorTable` (`historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfSensorTable = new EntityDeletionOrUpdateAdapter<SensorTable>(__db) {
      @Override
      public void bind(SqlStatement statement, SensorTable entity) {
        statement.bindLong(1, entity.getHistoryId());
      }

      @Override
      public String createQuery() {
        // Matches rows by historyId alone; when no row matches, nothing is removed and no error is
        // raised.
        return "DELETE FROM `SensorTable` WHERE `historyId` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names without regard to case, so this lowercase name reaches the
        // same table as the quoted `SensorTable` used by the adapters.
        final String _query = "DELETE FROM sensortable";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to a long or a Float, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final SensorTable sensorTable,
      final ContinuationCallback<? super Long> $completion) {
    // The transaction body is handed as a Callable to CoroutineRoomUtil together with the
    // completion callback, and the Object returned here is whatever that helper returns.
    return CoroutineRoomUtil.executeTransaction(__db, (Callable<Long>) () -> {
      __db.beginTransaction();
      try {
        // The id from the adapter becomes the Long result delivered to the caller.
        final long _result = __insertionAdapterOfSensorTable.insertAndReturnId(sensorTable);
        // Marking success before endTransaction makes the insert commit; if insertAndReturnId
        // throws, this line is skipped and endTransaction rolls the insert back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public void delete(final SensorTable sensorTable) {
    // The check runs before the transaction opens, so a failing check leaves no open transaction
    // behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity's historyId and runs the DELETE inside this transaction.
      __deletionAdapterOfSensorTable.handle(sensorTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins so the finally block can always hand it back,
    // whatever happens inside.
    final SqlStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is closed before the statement is returned for reuse, and both steps run
      // even if the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object find(final long historyId, final ContinuationCallback<? super SensorTable> $completion) {
    final String _sql = "SELECT * FROM sensortable WHERE historyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, _sql);
    // Arguments are numbered from 1, matching the single ? in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    // A fresh signal for each call is handed to the executor, so this query can be cancelled on
    // its own without touching other queries.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutineRoomUtil.execute(__db, false, _cancellationSignal, (Callable<SensorTable>) () -> {
      final Cursor _cursor = CursorQueries.query(__db, _statement, false);
      try {
        // Columns are looked up by name rather than position, so the column order produced by
        // SELECT * does not matter to the mapping.
        final int _cursorIndexOfHistoryId = ColumnIndexes.indexOf(_cursor, "historyId");
        final int _cursorIndexOfPressure = ColumnIndexes.indexOf(_cursor, "pressure");
        final int _cursorIndexOfAccelerometerX = ColumnIndexes.indexOf(_cursor, "accelerometerX");
        final int _cursorIndexOfAccelerometerY = ColumnIndexes.indexOf(_cursor, "accelerometerY");
        final int _cursorIndexOfAccelerometerZ = ColumnIndexes.indexOf(_cursor, "accelerometerZ");
        final int _cursorIndexOfMagneticX = ColumnIndexes.indexOf(_cursor, "magneticX");
        final int _cursorIndexOfMagneticY = ColumnIndexes.indexOf(_cursor, "magneticY");
        final int _cursorIndexOfMagneticZ = ColumnIndexes.indexOf(_cursor, "magneticZ");
        final int _cursorIndexOfTimestamp = ColumnIndexes.indexOf(_cursor, "timestamp");
        final SensorTable _result;
        // Only the first row is read; when no row has this historyId the result is null, and the
        // caller must handle that case.
        if (_cursor.moveToFirst()) {
          final long _tmpHistoryId;
          _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
          final Float _tmpPressure;
          // isNull is checked before reading so a stored NULL comes back as a null Float rather
          // than as a number.
          if (_cursor.isNull(_cursorIndexOfPressure)) {
            _tmpPressure = null;
          } else {
            _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
          }
          final Float _tmpAccelerometerX;
          if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
            _tmpAccelerometerX = null;
          } else {
            _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
          }
          final Float _tmpAccelerometerY;
          if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
            _tmpAccelerometerY = null;
          } else {
            _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
          }
          final Float _tmpAccelerometerZ;
          if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
            _tmpAccelerometerZ = null;
          } else {
            _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
          }
          final Float _tmpMagneticX;
          if (_cursor.isNull(_cursorIndexOfMagneticX)) {
            _tmpMagneticX = null;
          } else {
            _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
          }
          final Float _tmpMagneticY;
          if (_cursor.isNull(_cursorIndexOfMagneticY)) {
            _tmpMagneticY = null;
          } else {
            _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
          }
          final Float _tmpMagneticZ;
          if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
            _tmpMagneticZ = null;
          } else {
            _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
          }
          final long _tmpTimestamp;
          // timestamp is read as a primitive long, matching the way insert always binds it.
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _result = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The cursor and the query are freed in finally, even when mapping throws, because this
        // query is built for one use only.
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public List<SensorTable> findAll() {
    // Rows come back with the largest timestamp first; rows with equal timestamps have no fixed
    // order among themselves.
    final String _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, _sql);
    // The check happens before the query runs, so a failing check opens no cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueries.query(__db, _statement, false);
    try {
      final int _cursorIndexOfHistoryId = ColumnIndexes.indexOf(_cursor, "historyId");
      final int _cursorIndexOfPressure = ColumnIndexes.indexOf(_cursor, "pressure");
      final int _cursorIndexOfAccelerometerX = ColumnIndexes.indexOf(_cursor, "accelerometerX");
      final int _cursorIndexOfAccelerometerY = ColumnIndexes.indexOf(_cursor, "accelerometerY");
      final int _cursorIndexOfAccelerometerZ = ColumnIndexes.indexOf(_cursor, "accelerometerZ");
      final int _cursorIndexOfMagneticX = ColumnIndexes.indexOf(_cursor, "magneticX");
      final int _cursorIndexOfMagneticY = ColumnIndexes.indexOf(_cursor, "magneticY");
      final int _cursorIndexOfMagneticZ = ColumnIndexes.indexOf(_cursor, "magneticZ");
      final int _cursorIndexOfTimestamp = ColumnIndexes.indexOf(_cursor, "timestamp");
      // The list is sized from the row count up front; an empty table yields an empty list, never
      // null.
      final List<SensorTable> _result = new ArrayList<SensorTable>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once in sort
      // order.
      while (_cursor.moveToNext()) {
        final SensorTable _item;
        final long _tmpHistoryId;
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        final Float _tmpPressure;
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null;
        } else {
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
        }
        final Float _tmpAccelerometerX;
        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
          _tmpAccelerometerX = null;
        } else {
          _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
        }
        final Float _tmpAccelerometerY;
        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
          _tmpAccelerometerY = null;
        } else {
          _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
        }
        final Float _tmpAccelerometerZ;
        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
          _tmpAccelerometerZ = null;
        } else {
          _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
        }
        final Float _tmpMagneticX;
        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
          _tmpMagneticX = null;
        } else {
          _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
        }
        final Float _tmpMagneticY;
        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
          _tmpMagneticY = null;
        } else {
          _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
        }
        final Float _tmpMagneticZ;
        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
          _tmpMagneticZ = null;
        } else {
          _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Each row becomes its own entity in the same constructor argument order used by find.
        _item = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because each call builds its own query and nothing reuses it afterwards.
      _statement.release();
    }
  }

  @Override
  public LiveData<SensorTable> findLatestObservable() {
    // DESC with LIMIT 1 keeps only the row with the largest timestamp, the most recent reading.
    final String _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, _sql);
    // The tracker watches the tables named in the array, so a write to sensortable makes the
    // LiveData run the callable again and emit the fresh newest row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sensortable"}, false, new Callable<SensorTable>() {
      @Override
      public SensorTable call() {
        final Cursor _cursor = CursorQueries.query(__db, _statement, false);
        try {
          final int _cursorIndexOfHistoryId = ColumnIndexes.indexOf(_cursor, "historyId");
          final int _cursorIndexOfPressure = ColumnIndexes.indexOf(_cursor, "pressure");
          final int _cursorIndexOfAccelerometerX = ColumnIndexes.indexOf(_cursor, "accelerometerX");
          final int _cursorIndexOfAccelerometerY = ColumnIndexes.indexOf(_cursor, "accelerometerY");
          final int _cursorIndexOfAccelerometerZ = ColumnIndexes.indexOf(_cursor, "accelerometerZ");
          final int _cursorIndexOfMagneticX = ColumnIndexes.indexOf(_cursor, "magneticX");
          final int _cursorIndexOfMagneticY = ColumnIndexes.indexOf(_cursor, "magneticY");
          final int _cursorIndexOfMagneticZ = ColumnIndexes.indexOf(_cursor, "magneticZ");
          final int _cursorIndexOfTimestamp = ColumnIndexes.indexOf(_cursor, "timestamp");
          final SensorTable _result;
          // On an empty table, such as after deleteAll, the LiveData emits null rather than an
          // entity.
          if (_cursor.moveToFirst()) {
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final Float _tmpPressure;
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null;
            } else {
              _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
            }
            final Float _tmpAccelerometerX;
            if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
              _tmpAccelerometerX = null;
            } else {
              _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
            }
            final Float _tmpAccelerometerY;
            if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
              _tmpAccelerometerY = null;
            } else {
              _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
            }
            final Float _tmpAccelerometerZ;
            if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
              _tmpAccelerometerZ = null;
            } else {
              _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
            }
            final Float _tmpMagneticX;
            if (_cursor.isNull(_cursorIndexOfMagneticX)) {
              _tmpMagneticX = null;
            } else {
              _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
            }
            final Float _tmpMagneticY;
            if (_cursor.isNull(_cursorIndexOfMagneticY)) {
              _tmpMagneticY = null;
            } else {
              _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
            }
            final Float _tmpMagneticZ;
            if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
              _tmpMagneticZ = null;
            } else {
              _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run opens and closes its own cursor over the same query object.
          _cursor.close();
        }
      }

      // The query is reused on every refresh of the LiveData, so it is only released once this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
