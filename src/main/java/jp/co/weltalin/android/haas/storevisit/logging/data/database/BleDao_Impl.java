/*
 * Implements BleDao on a RoomDatabase. It turns BleTable objects into rows of the BleTable table
 * and back, and it also deletes single WifiTable rows. The constructor builds three reusable
 * statements: an insert-or-replace binder, a WifiTable delete keyed by historyId and bssid, and a
 * statement that empties bletable. The DAO methods then run these statements inside transactions.
 * Every read method walks a cursor and copies each row into a new BleTable with the same
 * six-column mapping. delete and deleteAll block the calling thread; find, findAll, insert and
 * insertAll pass a Callable and the caller's continuation callback to CoroutinesRoom.execute;
 * findLatestAllObservable returns LiveData that re-queries when bletable changes.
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

import dbquery.DBUtil;

import dbcoroutines.CoroutinesRoom;

import unitvalue.UnitValue;

import continuation.ContinuationCallback;

public final class BleDao_Impl implements BleDao {
    /**
     * Database shared by every statement and query below; each transaction begins and ends on it.
     */
    private final RoomDatabase __db;
    /**
     * Writes BleTable rows with INSERT OR REPLACE, so an entity that collides with a stored row on
     * a unique key overwrites that row instead of raising a constraint error.
     */
    private final EntityInsertionAdapter<BleTable> __insertionAdapterOfBleTable;
    /**
     * Deletes WifiTable rows matched on both historyId and bssid; delete is the only method that
     * uses it.
     */
    private final EntityDeletionOrUpdateAdapter<WifiTable> __deletionAdapterOfWifiTable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BleDao_Impl(final RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfBleTable = new EntityInsertionAdapter<BleTable>(__db2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BleTable` (`historyId`,`name`,`address`,`rssi`,`adv`,`timestamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, BleTable bleTable) {
                // Parameters are bound in the same order as the column list: historyId 1, name 2,
                // address 3, rssi 4, adv 5, timestamp 6. Changing the column list means changing
                // these indexes too.
                supportSQLiteStatement.bindLong(1, bleTable.getHistoryId());
                // name, address and adv may be null. A null is bound as SQL NULL instead of being
                // passed to bindString, and the read paths turn NULL back into null.
                if (bleTable.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, bleTable.getName());
                }
                if (bleTable.getAddress() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, bleTable.getAddress());
                }
                supportSQLiteStatement.bindLong(4, bleTable.getRssi());
                if (bleTable.getAdv() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, bleTable.getAdv());
                }
                supportSQLiteStatement.bindLong(6, bleTable.getTimestamp());
            }
        };
        this.__deletionAdapterOfWifiTable = new EntityDeletionOrUpdateAdapter<WifiTable>(__db2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `WifiTable` WHERE `historyId` = ? AND `bssid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WifiTable wifiTable) {
                supportSQLiteStatement.bindLong(1, wifiTable.getHistoryId());
                // A null bssid binds NULL, and since `bssid` = NULL is never true in SQL, such a
                // call deletes no row.
                if (wifiTable.getBssid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, wifiTable.getBssid());
                }
            }
        };
        // Shared statement with no parameters; deleteAll borrows it and must hand it back after
        // use.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM bletable";
            }
        };
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public void delete(WifiTable wifiTable) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the delete back.
            this.__deletionAdapterOfWifiTable.handle(wifiTable);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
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

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public LiveData<List<BleTable>> findLatestAllObservable() {
        // Picks every row that shares the newest timestamp, strongest rssi first. For timestamps
        // 100, 200, 200 with rssi -70 and -50 at 200, it yields the two rows at 200 in the order
        // -50, -70. On an empty table max() is NULL and the comparison never matches, so the list
        // is empty.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(0, "SELECT * FROM bletable WHERE timestamp = (SELECT max(timestamp) FROM bletable) ORDER BY rssi DESC");
        // The LiveData watches the bletable table and, because the flag is false, runs the query
        // outside a transaction. It reruns the Callable each time the invalidation tracker reports
        // a change to that table.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"bletable"}, false, new Callable<List<BleTable>>() {

            @Override // java.lang.Object
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<BleTable> call() {
                Cursor query = DBUtil.query(BleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "rssi");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "adv");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    // Column indexes are looked up by name once per run, so the loop reads by
                    // index and does not depend on column order in SELECT *. The list is presized
                    // to the cursor's row count.
                    ArrayList<BleTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Nullable string columns are checked with isNull first, so NULL comes
                        // back as null; rssi is read as an int.
                        arrayList.add(new BleTable(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public Object find(long j, ContinuationCallback<? super List<BleTable>> continuationCallback) {
        // historyId is bound before execution, so the Callable reads a fixed query; a historyId
        // with no rows gives an empty list.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(1, "SELECT * FROM bletable WHERE historyId = ?");
        acquire.bindLong(1, j);
        // Runs the read through CoroutinesRoom.execute with a new CancellationSignal and the
        // caller's continuation; the Object returned is whatever that call returns.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BleTable>>() {

            @Override // java.util.concurrent.Callable
            public List<BleTable> call() {
                Cursor query = DBUtil.query(BleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "rssi");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "adv");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    ArrayList<BleTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new BleTable(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Unlike the LiveData query, this one runs once, so it is released right after
                    // the cursor closes, even if reading throws.
                    acquire.release();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public Object findAll(ContinuationCallback<? super List<BleTable>> continuationCallback) {
        // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(0, "SELECT * FROM bletable");
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BleTable>>() {

            @Override // java.util.concurrent.Callable
            public List<BleTable> call() {
                Cursor query = DBUtil.query(BleDao_Impl.this.__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "historyId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "rssi");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "adv");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    ArrayList<BleTable> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new BleTable(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public Object insert(final BleTable bleTable, ContinuationCallback<? super Long> continuationCallback) {
        return CoroutinesRoom.execute(this.__db, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() {
                // The write runs in its own transaction inside the Callable, so a throw before
                // setTransactionSuccessful rolls it back.
                BleDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the row id SQLite assigns to the inserted or replacing row.
                    long insertAndReturnId = BleDao_Impl.this.__insertionAdapterOfBleTable.insertAndReturnId(bleTable);
                    BleDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    BleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuationCallback);
    }

    @Override // jp.co.weltalin.android.haas.storevisit.logging.data.database.BleDao
    public Object insertAll(final BleTable[] bleTableArr, ContinuationCallback<? super UnitValue> continuationCallback) {
        return CoroutinesRoom.execute(this.__db, new Callable<UnitValue>() {

            @Override // java.util.concurrent.Callable
            public UnitValue call() {
                BleDao_Impl.this.__db.beginTransaction();
                try {
                    // All entities are written in one transaction, so if any insert throws, no row
                    // of the batch is kept. An empty array commits without writing anything.
                    BleDao_Impl.this.__insertionAdapterOfBleTable.insert(bleTableArr);
                    BleDao_Impl.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    BleDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuationCallback);
    }

    public static List<Class<?>> getRequiredConverters() {
        // Reports no converter classes, since every column here is bound and read with plain long,
        // int and string calls.
        return Collections.emptyList();
    }
}
