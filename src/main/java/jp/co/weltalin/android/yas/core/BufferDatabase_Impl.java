/*
 * Implements the buffer database over a single `logs` table with an index on `process_state`. Room
 * calls createOpenHelper, whose delegate creates the schema on first use, checks an existing
 * schema against the expected column and index layout, and forwards create and open events to
 * registered callbacks. The log store is created lazily and shared by every caller of getLogDao.
 * clearAllTables empties the table and then compacts the file.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import haas.Intrinsics;
import haas.TimestampStore;
import haas.TimestampStoreImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BufferDatabase_Impl extends BufferDatabase {
    /**
     * Volatile, so the unlocked read in getLogDao sees a fully built store once another thread has
     * published it.
     */
    public volatile TimestampStoreImpl logDao;

    @Override
    public final TimestampStore getLogDao() {
        TimestampStore timestampStore;
        // The fast path skips locking; inside the lock the null check repeats, so two racing
        // callers still end up sharing one instance.
        if (this.logDao != null) {
            return this.logDao;
        }
        synchronized (this) {
            if (this.logDao == null) {
                this.logDao = new TimestampStoreImpl(this);
            }
            timestampStore = this.logDao;
        }
        return timestampStore;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only `logs` is tracked for change notification; the empty maps mean no shadow tables and
        // no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "logs");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration ao) {
        // Delegate version 1 is the schema version; the two hash strings after the delegate are
        // what RoomOpenHelper compares with the identity stored in room_master_table, the first
        // matching the one written in createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(ao, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // `id` auto-increments, `log` may be null, and `process_state` and `created_date`
                // are required integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log` TEXT, `process_state` INTEGER NOT NULL, `created_date` INTEGER NOT NULL)");
                // The index name and column must match the Index built in onValidateSchema, or
                // validation reports a mismatch.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_logs_process_state` ON `logs` (`process_state`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash Room checks on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3003e619953ce889cb0bdb74ebb65db9')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `logs`");
                if (BufferDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = BufferDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (BufferDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = BufferDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is recorded and the invalidation tracker set up before callbacks
                // run, so callbacks see a fully opened database.
                BufferDatabase_Impl.this.mDatabase = db;
                BufferDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BufferDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = BufferDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns read as name, type, not-null, primary-key position, default and
                // origin; for example `id` is not-null with position 1, while `log` is nullable
                // with position 0 to match its TEXT column.
                HashMap hashMap = new HashMap(4);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
                hashMap.put("process_state", new TableInfo.Column("process_state", "INTEGER", true, 0, null, 1));
                hashMap.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
                // The first set is the expected foreign keys, which is empty; the second holds the
                // one expected index.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_logs_process_state", false, Arrays.asList(new String[]{"process_state"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo expected = new TableInfo("logs", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(db, "logs");
                // Any difference in columns, foreign keys or index between expected and on-disk
                // layout yields an invalid result whose message prints both.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "logs(jp.co.weltalin.android.yas.core.BufferLogs).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "3003e619953ce889cb0bdb74ebb65db9", "372ae7a7567db603edca64abe8850816");
        Context context = ao.context;
        Intrinsics.checkNotNullParameter("context", context);
        // The factory opens the database under the configured name, with openHelper as the
        // callback that creates, validates and opens it.
        return ao.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, ao.name, openHelper, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so a new empty list is returned.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The store is listed with an empty list, meaning it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(TimestampStore.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // Deleting and vacuuming block on disk work, so this refuses to run on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so it commits as one unit before the cleanup below.
            beginTransaction();
            db.execSQL("DELETE FROM `logs`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint flushes the deletion into the main
            // file so VACUUM can reclaim the space; the cursor is closed at once because only the
            // side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
