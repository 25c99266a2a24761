/*
 * Stores and reads SensorEventTable rows (id, batteryTemperature, pressure, timestamp,
 * playServiceVer, status) for the SensorEventDao interface through one RoomDatabase. Each write
 * binds its statement and runs it between beginTransaction and endTransaction. The transaction is
 * marked successful only after the statement returns, so a thrown error rolls the change back.
 * Every method passes its work to CoroutinesRoom.execute as a Callable, together with the caller's
 * Continuation, and returns that call's result as Object. Reads build one new SensorEventTable per
 * cursor row, found by column name, and keep SQL NULL as Java null for the three boxed columns.
 */
package jp.co.weltalin.android.haas.location.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.appcompat.app.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import stdlib.Unit;

import coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import roomutil.CursorUtil;
import roomutil.DBUtil;

import sqlite.SupportSQLiteStatement;

import sqlutil.PlaceholderUtil;

import text.StringBuilders;

public final class SensorEventDao_Impl implements SensorEventDao {
    /**
     * The single database that every method runs against; it also supplies the transaction calls
     * and compileStatement.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT text plus the per-entity binding; only insertAll uses it.
     */
    private final EntityInsertionAdapter<SensorEventTable> __insertionAdapterOfSensorEventTable;
    /**
     * These four statements are built once in the constructor, each from a subclass that only
     * supplies fixed SQL. Each call acquires one and releases it in its finally block, after
     * endTransaction, so the compiled statement can serve the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByStatus;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTimestamp;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public SensorEventDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSensorEventTable = new EntityInsertionAdapter<SensorEventTable>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR ABORT, a constraint conflict fails the statement with an
                // exception. nullif(?, 0) turns a bound id of 0 into NULL, while any other id, for
                // example 12, is inserted as 12.
                return "INSERT OR ABORT INTO `SensorEventTable` (`id`,`batteryTemperature`,`pressure`,`timestamp`,`playServiceVer`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SensorEventTable sensorEventTable) {
                supportSQLiteStatement.bindLong(1, sensorEventTable.getId());
                if (sensorEventTable.getBatteryTemperature() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, sensorEventTable.getBatteryTemperature().intValue());
                }
                if (sensorEventTable.getPressure() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // The float pressure is widened to double for binding, and the read methods
                    // narrow it back with getFloat.
                    supportSQLiteStatement.bindDouble(3, sensorEventTable.getPressure().floatValue());
                }
                supportSQLiteStatement.bindLong(4, sensorEventTable.getTimestamp());
                if (sensorEventTable.getPlayServiceVer() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sensorEventTable.getPlayServiceVer());
                }
                supportSQLiteStatement.bindLong(6, sensorEventTable.getStatus());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so the one argument is written to the status column of
                // every row.
                return "UPDATE SensorEventTable set status = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM SensorEventTable";
            }
        };
        this.__preparedStmtOfDeleteByStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM SensorEventTable WHERE status = ?";
            }
        };
        this.__preparedStmtOfDeleteByTimestamp = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The comparison is strictly less-than, so a row whose timestamp equals the bound
                // expire value is kept.
                return "DELETE FROM SensorEventTable WHERE timestamp < ?";
            }
        };
    }

    @Override
    public Object insertAll(final SensorEventTable[] entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    SensorEventDao_Impl.this.__insertionAdapterOfSensorEventTable.insert(entities);
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final int status, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is acquired and bound before the transaction starts and is
                // released only after endTransaction, so it stays held for the whole update.
                SupportSQLiteStatement statement = SensorEventDao_Impl.this.__preparedStmtOfUpdateStatus.acquire();
                statement.bindLong(1, status);
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    Integer result = Integer.valueOf(statement.executeUpdateDelete());
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return result;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                    SensorEventDao_Impl.this.__preparedStmtOfUpdateStatus.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final int status, final List<Integer> idList, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                StringBuilder builder = StringBuilders.newStringBuilder("UPDATE SensorEventTable set status = ? WHERE id IN (");
                PlaceholderUtil.appendPlaceholders(idList.size(), builder);
                builder.append(")");
                // The statement is compiled directly on the database instead of coming from a
                // shared statement, because the number of placeholders depends on the list size.
                SupportSQLiteStatement statement = SensorEventDao_Impl.this.__db.compileStatement(builder.toString());
                statement.bindLong(1, status);
                // ids are bound after the status argument
                int index = 2;
                for (Integer num : idList) {
                    if (num == null) {
                        // A null element binds NULL, and no id compares equal to NULL under IN, so
                        // that element matches no row.
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, num.intValue());
                    }
                    index++;
                }
                // The statement is compiled and fully bound before the transaction begins, so a
                // binding error leaves no transaction open.
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    Integer result = Integer.valueOf(statement.executeUpdateDelete());
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return result;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = SensorEventDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                    SensorEventDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByStatus(final int status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = SensorEventDao_Impl.this.__preparedStmtOfDeleteByStatus.acquire();
                statement.bindLong(1, status);
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                    SensorEventDao_Impl.this.__preparedStmtOfDeleteByStatus.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByTimestamp(final long expire, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = SensorEventDao_Impl.this.__preparedStmtOfDeleteByTimestamp.acquire();
                statement.bindLong(1, expire);
                SensorEventDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SensorEventDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SensorEventDao_Impl.this.__db.endTransaction();
                    SensorEventDao_Impl.this.__preparedStmtOfDeleteByTimestamp.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<SensorEventTable>> continuation) {
        // The query object is acquired outside the Callable with zero arguments and released
        // inside the Callable's finally, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, "SELECT * FROM SensorEventTable");
        // The false flag runs the read without wrapping it in a transaction, and a fresh
        // CancellationSignal is created for each call.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<SensorEventTable>>() {
            @Override
            public List<SensorEventTable> call() throws Exception {
                Cursor cursor = DBUtil.query(SensorEventDao_Impl.this.__db, _statement, false);
                try {
                    // Columns are found by name once, before the loop, so a missing column throws
                    // here rather than reading a wrong index.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int batteryTemperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryTemperature");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int playServiceVerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playServiceVer");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    // The list is sized to the row count, so it does not need to grow while the
                    // loop fills it.
                    ArrayList<SensorEventTable> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String playServiceVer = null;
                        // isNull is checked before each boxed read so that SQL NULL stays null in
                        // the entity instead of becoming a number; id, timestamp and status are
                        // read without this check.
                        Integer batteryTemperature = cursor.isNull(batteryTemperatureIndex) ? null : Integer.valueOf(cursor.getInt(batteryTemperatureIndex));
                        Float pressure = cursor.isNull(pressureIndex) ? null : Float.valueOf(cursor.getFloat(pressureIndex));
                        long timestamp = cursor.getLong(timestampIndex);
                        if (!cursor.isNull(playServiceVerIndex)) {
                            playServiceVer = cursor.getString(playServiceVerIndex);
                        }
                        list.add(new SensorEventTable(id, batteryTemperature, pressure, timestamp, playServiceVer, cursor.getInt(statusIndex)));
                    }
                    return list;
                } finally {
                    // Closing the cursor and releasing the query both run even when mapping a row
                    // throws.
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAsc(int status, int limit, Continuation<? super List<SensorEventTable>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(2, "SELECT * FROM SensorEventTable WHERE status = ? ORDER BY id ASC LIMIT ?");
        _statement.bindLong(1, status);
        // Both arguments are bound before the Callable is passed to execute, so the query is
        // complete before it runs.
        _statement.bindLong(2, limit);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<SensorEventTable>>() {
            @Override
            public List<SensorEventTable> call() throws Exception {
                Cursor cursor = DBUtil.query(SensorEventDao_Impl.this.__db, _statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int batteryTemperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryTemperature");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int playServiceVerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playServiceVer");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    ArrayList<SensorEventTable> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String playServiceVer = null;
                        Integer batteryTemperature = cursor.isNull(batteryTemperatureIndex) ? null : Integer.valueOf(cursor.getInt(batteryTemperatureIndex));
                        Float pressure = cursor.isNull(pressureIndex) ? null : Float.valueOf(cursor.getFloat(pressureIndex));
                        long timestamp = cursor.getLong(timestampIndex);
                        if (!cursor.isNull(playServiceVerIndex)) {
                            playServiceVer = cursor.getString(playServiceVerIndex);
                        }
                        list.add(new SensorEventTable(id, batteryTemperature, pressure, timestamp, playServiceVer, cursor.getInt(statusIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByStatus(final int status, Continuation<? super List<SensorEventTable>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, "SELECT * FROM SensorEventTable WHERE status = ?");
        _statement.bindLong(1, status);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<SensorEventTable>>() {
            @Override
            public List<SensorEventTable> call() throws Exception {
                Cursor cursor = DBUtil.query(SensorEventDao_Impl.this.__db, _statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int batteryTemperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryTemperature");
                    int pressureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int playServiceVerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playServiceVer");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    ArrayList<SensorEventTable> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String playServiceVer = null;
                        Integer batteryTemperature = cursor.isNull(batteryTemperatureIndex) ? null : Integer.valueOf(cursor.getInt(batteryTemperatureIndex));
                        Float pressure = cursor.isNull(pressureIndex) ? null : Float.valueOf(cursor.getFloat(pressureIndex));
                        long timestamp = cursor.getLong(timestampIndex);
                        if (!cursor.isNull(playServiceVerIndex)) {
                            playServiceVer = cursor.getString(playServiceVerIndex);
                        }
                        list.add(new SensorEventTable(id, batteryTemperature, pressure, timestamp, playServiceVer, cursor.getInt(statusIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list, because every column here binds directly as a long, double or string
     * and needs no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
