/*
 * Stores and reads GPS records in the GpsTable table through Room, on the RoomDatabase given to
 * the constructor. The constructor builds one statement holder per write path, and each write
 * method reuses its holder inside its own begin, setTransactionSuccessful and endTransaction
 * block, so a failure rolls the write back. insert, updateAll, find and findAll take a
 * continuation and hand a Callable to RoomHelper. The two delete overloads and deleteAll run at
 * once on the calling thread. Reads map each cursor row to a new GpsTable and keep a null data or
 * sendTime as null.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import cursor.CursorHelper;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import query.QueryHelper;

import unit.UnitValue;

import continuation.ContinuationCallback;

import execution.RoomHelper;

public final class GpsDao_Impl implements GpsDao {
    private final RoomDatabase __db;
    /**
     * Each adapter and shared statement below is built once in the constructor and reused by every
     * call of its method.
     */
    private final EntityInsertionAdapter<GpsTable> __insertionAdapterOfGpsTable;
    private final EntityDeletionOrUpdateAdapter<GpsTable> __deletionAdapterOfGpsTable;
    private final EntityDeletionOrUpdateAdapter<GpsTable> __updateAdapterOfGpsTable;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GpsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGpsTable = new EntityInsertionAdapter<GpsTable>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 does not write
                // the literal 0 into `id`; any other id is written as given, and OR REPLACE
                // replaces a row that clashes on a key instead of failing.
                return "INSERT OR REPLACE INTO `GpsTable` (`id`,`data`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SqlStatement stmt, GpsTable value) {
                // Parameters are 1-based and follow the column list of the query: id, data,
                // createTime, sendTime.
                stmt.bindLong(1, (long)value.getId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }

                stmt.bindLong(3, value.getCreateTime());
                // sendTime is a nullable Long, so a missing value is stored as SQL NULL rather
                // than unboxed.
                if (value.getSendTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSendTime());
                }

            }
        };
        this.__deletionAdapterOfGpsTable = new EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GpsTable` WHERE `id` = ?";
            }

            @Override
            public void bind(SqlStatement stmt, GpsTable value) {
                // Only the id is bound, so the other fields of the given GpsTable are ignored, and
                // nothing is removed if no row has that id.
                stmt.bindLong(1, (long)value.getId());
            }
        };
        this.__updateAdapterOfGpsTable = new EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement; the id is bound both
                // in SET and in WHERE, so the row's id stays the same.
                return "UPDATE OR ABORT `GpsTable` SET `id` = ?,`data` = ?,`createTime` = ?,`sendTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SqlStatement stmt, GpsTable value) {
                stmt.bindLong(1, (long)value.getId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }

                stmt.bindLong(3, value.getCreateTime());
                if (value.getSendTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSendTime());
                }

                // Parameter 5 is the WHERE id and repeats parameter 1.
                stmt.bindLong(5, (long)value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a cut-off of 1000, a row with createTime 999 is
                // removed and one with 1000 stays.
                return "DELETE FROM GpsTable WHERE createTime < ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM GpsTable";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final GpsTable gpsTable, ContinuationCallback<? super Long> continuation) {
        return RoomHelper.executeTransaction(__db, new Callable<Long>() {
            @Override
            public Long call() {
                // If insertAndReturnId throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the insert back.
                __db.beginTransaction();

                Long insertedId;
                try {
                    // Yields the SQLite row id of the inserted row.
                    insertedId = __insertionAdapterOfGpsTable.insertAndReturnId(gpsTable);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }

                return insertedId;
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final GpsTable[] gpsTable, ContinuationCallback<? super UnitValue> continuation) {
        return RoomHelper.executeTransaction(__db, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                __db.beginTransaction();

                UnitValue unitResult;
                try {
                    // All elements are updated inside the one transaction, so a failure on any
                    // element undoes the earlier ones as well; an element whose id matches no row
                    // changes nothing.
                    __updateAdapterOfGpsTable.handleMultiple(gpsTable);
                    __db.setTransactionSuccessful();
                    unitResult = UnitValue.INSTANCE;
                } finally {
                    __db.endTransaction();
                }

                return unitResult;
            }
        }, continuation);
    }

    @Override
    public void delete(GpsTable gpsTable) {
        // Guards this blocking call against running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            __deletionAdapterOfGpsTable.handle(gpsTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    @Override
    public void delete(long time) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction and released in the
        // finally block, so it goes back for reuse even when the delete throws.
        SqlStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, time);
        __db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }

    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        SqlStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();

        int deletedRows;
        try {
            // Number of rows removed, 0 on an empty table.
            deletedRows = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }

        return deletedRows;
    }

    @Override
    public Object find(int count, ContinuationCallback<? super List<GpsTable>> continuation) {
        // Newest first, at most count rows: with createTimes 10, 20, 30, 40 and count 3 the list
        // is 40, 30, 20; count 0 gives an empty list, and a negative LIMIT means no limit in
        // SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d( 1,"SELECT * FROM GpsTable ORDER BY createTime DESC LIMIT ?");
        _statement.bindLong(1, (long)count);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return RoomHelper.execute(__db, false, cancellationSignal, new Callable<List<GpsTable>>() {
            @Override
            public List<GpsTable> call() {
                Cursor _cursor = QueryHelper.query(__db, _statement, false);

                Object resultList;
                try {
                    // Columns are looked up by name once per query rather than per row, so the
                    // mapping does not depend on the column order of SELECT *.
                    int _cursorIndexOfId =  CursorHelper.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfData =  CursorHelper.getColumnIndex(_cursor, "data");
                    int _cursorIndexOfCreateTime =  CursorHelper.getColumnIndex(_cursor, "createTime");
                    int _cursorIndexOfSendTime =  CursorHelper.getColumnIndex(_cursor, "sendTime");
                    // Sized up front to the cursor's row count.
                    List<GpsTable> _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        // id is read as an int to match the GpsTable constructor.
                        int _item1 = _cursor.getInt(_cursorIndexOfId);
                        String _item2;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _item2 = null;
                        } else {
                            _item2 = _cursor.getString(_cursorIndexOfData);
                        }

                        long _tmpCreateTime2 = _cursor.getLong(_cursorIndexOfCreateTime);
                        Long _tmpSendTime1;
                        if (_cursor.isNull(_cursorIndexOfSendTime)) {
                            _tmpSendTime1 = null;
                        } else {
                            _tmpSendTime1 = _cursor.getLong(_cursorIndexOfSendTime);
                        }

                        GpsTable _item = new GpsTable(_item1, _item2, _tmpCreateTime2, _tmpSendTime1);
                        _result.add(_item);
                    }

                    resultList = _result;
                } finally {
                    // The cursor is closed and the query released even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }

                return (List)resultList;
            }
        }, continuation);
    }

    @Override
    public Object findAll(ContinuationCallback<? super List<GpsTable>> continuation) {
        // Same mapping as find, but it returns every row, oldest createTime first, with no limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, "SELECT * FROM GpsTable ORDER BY createTime");
        CancellationSignal cancellationSignal = new CancellationSignal();
        return RoomHelper.execute(__db, false, cancellationSignal, new Callable<List<GpsTable>>() {
            @Override
            public List<GpsTable> call() {
                Cursor _cursor = QueryHelper.query(__db, _statement, false);

                Object resultList;
                try {
                    int _cursorIndexOfId = CursorHelper.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfData = CursorHelper.getColumnIndex(_cursor, "data");
                    int _cursorIndexOfCreateTime = CursorHelper.getColumnIndex(_cursor, "createTime");
                    int _cursorIndexOfSendTime = CursorHelper.getColumnIndex(_cursor, "sendTime");
                    List<GpsTable> _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int _item1 = _cursor.getInt(_cursorIndexOfId);
                        String _item2;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _item2 = null;
                        } else {
                            _item2 = _cursor.getString(_cursorIndexOfData);
                        }

                        long _tmpCreateTime2 = _cursor.getLong(_cursorIndexOfCreateTime);
                        Long _tmpSendTime1;
                        if (_cursor.isNull(_cursorIndexOfSendTime)) {
                            _tmpSendTime1 = null;
                        } else {
                            _tmpSendTime1 = _cursor.getLong(_cursorIndexOfSendTime);
                        }

                        GpsTable _item = new GpsTable(_item1, _item2, _tmpCreateTime2, _tmpSendTime1);
                        _result.add(_item);
                    }

                    resultList = _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                return (List)resultList;
            }
        }, continuation);
    }
}
