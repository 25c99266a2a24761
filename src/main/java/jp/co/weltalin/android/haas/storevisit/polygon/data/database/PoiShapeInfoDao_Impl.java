/*
 * Keeps shape data per lat and lng pair in PoiShapeInfoTable through Room, with path,
 * lastModified, a length and an updateTime. Writes go through an insertion adapter or shared
 * statements built once in the constructor, and each runs on the calling thread inside its own
 * transaction that commits only if the statement succeeds. Reads bind their arguments and return a
 * raw Cursor from __db.query, so the caller walks the columns named in each SELECT and must close
 * the cursor. Table names differ in case between statements, which SQLite treats as the same
 * table.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import sqlite.SqlStatement;

import java.util.Collections;
import java.util.List;

public final class PoiShapeInfoDao_Impl implements PoiShapeInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PoiShapeInfoTable> __insertionAdapterOfPoiShapeInfoTable;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLength;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTime;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PoiShapeInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPoiShapeInfoTable = new EntityInsertionAdapter<PoiShapeInfoTable>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE replaces a row that clashes on a key instead of failing; no id column
                // is written.
                return "INSERT OR REPLACE INTO `PoiShapeInfoTable` (`lat`,`lng`,`path`,`updateTime`,`lastModified`,`length`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement stmt, PoiShapeInfoTable value) {
                // Nullable string fields are bound as SQL NULL when absent; updateTime and length
                // are primitive longs and are always bound.
                if (value.getLat() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLat());
                }

                if (value.getLng() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLng());
                }

                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }

                stmt.bindLong(4, value.getUpdateTime());
                if (value.getLastModified() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLastModified());
                }

                stmt.bindLong(6, value.getLength());
            }
        };
        this.__preparedStmtOfUpdateLength = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new value and parameters 2 and 3 the lat and lng key; the
                // updateTime statement uses the same order.
                return "UPDATE poishapeinfotable SET length = ? WHERE lat = ? AND lng = ?";
            }
        };
        this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE poishapeinfotable SET updateTime = ? WHERE lat = ? AND lng = ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from poishapeinfotable WHERE lat = ? AND lng = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from poishapeinfotable";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(PoiShapeInfoTable shapeInfoTable) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        long insertedId;
        try {
            // Returns the SQLite row id of the inserted row.
            insertedId = __insertionAdapterOfPoiShapeInfoTable.insertAndReturnId(shapeInfoTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

        return insertedId;
    }

    @Override
    public Cursor find(String lat, String lng) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d( 2,"SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = ? AND lng = ?");
        // A null lat or lng is bound as NULL, and `lat = NULL` is never true in SQL, so such a
        // call returns an empty cursor; the same holds for findPath, findUpdateTime and the update
        // and delete methods, which then change 0 rows.
        if (lat == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lat);
        }

        if (lng == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lng);
        }

        // The caller owns the returned cursor and must close it.
        return __db.query(_statement);
    }

    @Override
    public Cursor findAll() {
        // No ORDER BY, so the row order is whatever SQLite returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable");
        return __db.query(_statement);
    }

    @Override
    public Cursor findPath(String lat, String lng) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d(2,"SELECT path, length from poishapeinfotable WHERE lat = ? AND lng = ?");
        if (lat == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lat);
        }

        if (lng == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lng);
        }

        return __db.query(_statement);
    }

    @Override
    public Cursor findUpdateTime(String lat, String lng) {
        // Only the two time columns are selected, so one key can be checked without reading its
        // path.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d( 2,"SELECT updateTime, lastModified from poishapeinfotable WHERE lat = ? AND lng = ?");
        if (lat == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lat);
        }

        if (lng == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lng);
        }

        return __db.query(_statement);
    }

    @Override
    public Cursor findLength(long updateTime) {
        // Rows strictly older than updateTime, oldest first: with a cut-off of 500 and rows at
        // 100, 300 and 500, only the rows at 100 and 300 come back, in that order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d(1, "SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < ? ORDER BY updateTime");
        _statement.bindLong(1, updateTime);
        return __db.query(_statement);
    }

    @Override
    public Cursor totalSize() {
        // SUM is aliased to a column named length; the cursor always has one row, and its value is
        // NULL when the table is empty.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.d( 0,"SELECT sum(length) length from poishapeinfotable");
        return __db.query(_statement);
    }

    @Override
    public int updateLength(String lat, String lng, long length) {
        __db.assertNotSuspendingTransaction();
        SqlStatement _stmt = __preparedStmtOfUpdateLength.acquire();
        _stmt.bindLong(1, length);
        if (lat == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, lat);
        }

        if (lng == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, lng);
        }

        // Arguments are bound before the transaction opens, and the statement is released in
        // finally so it can be reused after an error.
        __db.beginTransaction();

        int updatedRows;
        try {
            updatedRows = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLength.release(_stmt);
        }

        // Number of rows changed, 0 when no row has this lat and lng.
        return updatedRows;
    }

    @Override
    public int updateTime(String lat, String lng, long updateTime) {
        // Same steps as updateLength, but it sets the updateTime column.
        __db.assertNotSuspendingTransaction();
        SqlStatement _stmt = __preparedStmtOfUpdateTime.acquire();
        _stmt.bindLong(1, updateTime);
        if (lat == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, lat);
        }

        if (lng == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, lng);
        }

        __db.beginTransaction();

        int updatedRows;
        try {
            updatedRows = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTime.release(_stmt);
        }

        return updatedRows;
    }

    @Override
    public int delete(String lat, String lng) {
        __db.assertNotSuspendingTransaction();
        SqlStatement _stmt = __preparedStmtOfDelete.acquire();
        if (lat == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, lat);
        }

        if (lng == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, lng);
        }

        __db.beginTransaction();

        int deletedRows;
        try {
            // Counts the rows removed that had exactly this lat and lng.
            deletedRows = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }

        return deletedRows;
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
}
