/*
 * Implements GpsDao on a RoomDatabase, storing GpsTable fixes in gpstable and reading them back. A
 * fix holds lat, lng, altitude, bearing, speed, accuracy, horizontalAccuracy and timestamp. The
 * constructor prepares an insert-or-replace binder, a delete keyed only by historyId, and a
 * statement that empties the table; the DAO methods reuse all three. Every read walks a cursor and
 * builds each GpsTable from nine columns with the same mapping. findFromHistoryId and deleteAll
 * block the caller; find, findAll, insert, insertAll and delete go through CoroutinesRoom.execute
 * with the caller's continuation; findLatestAllObservable returns LiveData that re-queries when
 * gpstable changes.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import dbcursor.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import dbstatement.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dbcoroutines.CoroutinesRoom;

import dbquery.DBUtil;

import unitvalue.UnitValue;

import continuation.ContinuationCallback;

public final class GpsDao_Impl implements GpsDao {
    private final RoomDatabase __db;
    /**
     * Inserts with INSERT OR REPLACE, so a fix that collides on a unique key replaces the stored
     * row.
     */
    private final EntityInsertionAdapter<GpsTable> __insertionAdapterOfGpsTable;
    /**
     * Deletes by historyId alone, so it removes every gpstable row sharing the entity's historyId.
     */
    private final EntityDeletionOrUpdateAdapter<GpsTable> __deletionAdapterOfGpsTable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GpsDao_Impl(final RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfGpsTable = new EntityInsertionAdapter<GpsTable>(__db2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GpsTable` (`historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GpsTable gpsTable) {
                // Parameter order matches the column list: historyId, lat, lng, altitude, bearing,
                // speed, accuracy, horizontalAccuracy, timestamp. Every value comes from a numeric
                // getter and is bound with bindLong or bindDouble, so unlike BleTable's string
                // columns there is no null branch.
                supportSQLiteStatement.bindLong(1, gpsTable.getHistoryId());
                supportSQLiteStatement.bindDouble(2, gpsTable.getLat());
                supportSQLiteStatement.bindDouble(3, gpsTable.getLng());
                supportSQLiteStatement.bindDouble(4, gpsTable.getAltitude());
                // bearing, speed and both accuracy values are bound with bindDouble but read back
                // with getFloat in every query below.
                supportSQLiteStatement.bindDouble(5, gpsTable.getBearing());
                supportSQLiteStatement.bindDouble(6, gpsTable.getSpeed());
                supportSQLiteStatement.bindDouble(7, gpsTable.getAccuracy());
                supportSQLiteStatement.bindDouble(8, gpsTable.getHorizontalAccuracy());
                supportSQLiteStatement.bindLong(9, gpsTable.getTimestamp());
            }
        };
        this.__deletionAdapterOfGpsTable = new EntityDeletionOrUpdateAdapter<GpsTable>(__db2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `GpsTable` WHERE `historyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GpsTable gpsTable) {
                // Only historyId is bound, so the other fields of the passed entity have no effect
                // on which rows are deleted.
                supportSQLiteStatement.bindLong(1, gpsTable.getHistoryId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db2) {

            // Note: this statement clears gpstable.
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM gpstable";
            }
        };
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public void deleteAll() {
        // Blocking call; Room checks that it is not made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The statement is borrowed before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even if the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public List<GpsTable> findFromHistoryId(long j) {
        // Same query as find, but it runs synchronously on the calling thread and returns the list
        // directly.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.d(1, "SELECT * FROM gpstable WHERE historyId = ?");
        acquire.bindLong(1, j);
        // Checked before querying because this method blocks the caller.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lat");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lng");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bearing");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "horizontalAccuracy");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Indexes are looked up by name once. The list is presized to the cursor's row count,
            // and a historyId with no rows gives an empty list.
            ArrayList<GpsTable> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Constructor argument order: historyId, then lat, lng and altitude as doubles,
                // then bearing, speed, accuracy and horizontalAccuracy as floats, then timestamp.
                arrayList.add(new GpsTable(query.getLong(columnIndexOrThrow), query.getDouble(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getFloat(columnIndexOrThrow5), query.getFloat(columnIndexOrThrow6), query.getFloat(columnIndexOrThrow7), query.getFloat(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            query.close();
            // The query is used once here, so it is released as soon as the cursor is closed, even
            // if reading throws.
            acquire.release();
        }
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public LiveData<List<GpsTable>> findLatestAllObservable() {
        // Returns every fix that carries the newest timestamp, with no ORDER BY, so their order is
        // not fixed. With timestamps 10, 20, 20 it returns the two rows at 20. An empty table
        // makes max() NULL, so the list is empty.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(0, "SELECT * FROM gpstable WHERE timestamp = (SELECT max(timestamp) FROM gpstable)");
        // Watches gpstable and reruns the Callable, outside a transaction, on each change the
        // invalidation tracker reports.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"gpstable"}, false, new Callable<List<GpsTable>>() {

            @Override // java.lang.Object
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<GpsTable> call() {
                Cursor query = DBUtil.query(GpsDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bearing");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "horizontalAccuracy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    ArrayList<GpsTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new GpsTable(query.getLong(columnIndexOrThrow), query.getDouble(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getFloat(columnIndexOrThrow5), query.getFloat(columnIndexOrThrow6), query.getFloat(columnIndexOrThrow7), query.getFloat(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public Object find(long j, ContinuationCallback<? super List<GpsTable>> continuationCallback) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(1, "SELECT * FROM gpstable WHERE historyId = ?");
        // historyId is bound once, before the Callable runs.
        acquire.bindLong(1, j);
        // Hands the read to CoroutinesRoom.execute with a fresh CancellationSignal and the
        // caller's continuation; the returned Object comes from that call.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<GpsTable>>() {

            @Override // java.util.concurrent.Callable
            public List<GpsTable> call() {
                Cursor query = DBUtil.query(GpsDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bearing");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "horizontalAccuracy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    ArrayList<GpsTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new GpsTable(query.getLong(columnIndexOrThrow), query.getDouble(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getFloat(columnIndexOrThrow5), query.getFloat(columnIndexOrThrow6), query.getFloat(columnIndexOrThrow7), query.getFloat(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Released in finally after the single run, so the query goes back even when
                    // reading a row throws.
                    acquire.release();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public Object findAll(ContinuationCallback<? super List<GpsTable>> continuationCallback) {
        // Newest fixes first: timestamps 5, 9, 7 come back as 9, 7, 5.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(0, "SELECT * FROM gpstable ORDER BY timestamp DESC");
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<GpsTable>>() {

            @Override // java.util.concurrent.Callable
            public List<GpsTable> call() {
                Cursor query = DBUtil.query(GpsDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lat");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lng");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "altitude");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bearing");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "horizontalAccuracy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    ArrayList<GpsTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new GpsTable(query.getLong(columnIndexOrThrow), query.getDouble(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getFloat(columnIndexOrThrow5), query.getFloat(columnIndexOrThrow6), query.getFloat(columnIndexOrThrow7), query.getFloat(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public Object insert(final GpsTable gpsTable, ContinuationCallback<? super Long> continuationCallback) {
        return CoroutinesRoom.execute(this.__db, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() {
                // The write runs in its own transaction inside the Callable; a throw before
                // setTransactionSuccessful leaves endTransaction to roll it back.
                GpsDao_Impl.this.__db.beginTransaction();
                try {
                    // Yields the row id SQLite gives the new or replacing row.
                    long insertAndReturnId = GpsDao_Impl.this.__insertionAdapterOfGpsTable.insertAndReturnId(gpsTable);
                    GpsDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    GpsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public Object insertAll(final GpsTable[] gpsTableArr, ContinuationCallback<? super UnitValue> continuationCallback) {
        return CoroutinesRoom.execute(this.__db, new Callable<UnitValue>() {

            @Override // java.util.concurrent.Callable
            public UnitValue call() {
                GpsDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole array is written in one transaction, so one failing row discards
                    // the batch. An empty array commits without writing anything.
                    GpsDao_Impl.this.__insertionAdapterOfGpsTable.insert(gpsTableArr);
                    GpsDao_Impl.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    GpsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuationCallback);
    }

    public static List<Class<?>> getRequiredConverters() {
        // Reports no converter classes; every column is bound and read as a long, double or float
        // directly.
        return Collections.emptyList();
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsDao
    public Object delete(final GpsTable gpsTable, ContinuationCallback<? super UnitValue> continuationCallback) {
        return CoroutinesRoom.execute(this.__db, new Callable<UnitValue>() {

            @Override // java.util.concurrent.Callable
            public UnitValue call() {
                // Unlike BleDao_Impl.delete, this delete goes through CoroutinesRoom.execute. A
                // throw from handle skips setTransactionSuccessful, and endTransaction rolls the
                // delete back.
                GpsDao_Impl.this.__db.beginTransaction();
                try {
                    GpsDao_Impl.this.__deletionAdapterOfGpsTable.handle(gpsTable);
                    GpsDao_Impl.this.__db.setTransactionSuccessful();
                    // UnitValue.INSTANCE is the result handed on for the continuation, since the
                    // delete produces no value.
                    return UnitValue.INSTANCE;
                } finally {
                    GpsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuationCallback);
    }
}
