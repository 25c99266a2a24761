/*
 * Implements the Room database holding the category and category_level tables and hands out one
 * DAO for each. The open helper built here creates both tables on first run, checks the on-disk
 * schema against the expected columns on each open, and wires the invalidation tracker so
 * observers hear of changes to either table. DAOs are created lazily and then shared, and
 * clearAllTables empties both tables in one transaction. The schema version is 1, and no auto
 * migrations or type converters are declared.
 */
package jp.co.weltalin.android.emg.infrastructure.room.category;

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

import haas.CategoryDao;
import haas.CategoryDao_Impl;
import haas.CollectionHelper;
import haas.Intrinsics;
import haas.LevelDao;
import haas.LevelDao_Impl;
import haas.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CategoryDatabase_Impl extends CategoryDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block is seen fully built by
     * threads that read it without the lock.
     */
    public volatile CategoryDao_Impl categoryDao;
    public volatile LevelDao_Impl categoryLevelDao;

    public CategoryDatabase_Impl() {
        super();
    }

    @Override
    public final CategoryDao getCategoryDao() {
        // Double-checked lazy creation: the unlocked read serves the common case, and the second
        // check under the lock stops two threads that both saw null from building two DAOs.
        if (categoryDao != null) {
            return categoryDao;
        }
        CategoryDao_Impl dao;
        synchronized (this) {
            if (categoryDao == null) {
                categoryDao = new CategoryDao_Impl(this);
            }
            dao = categoryDao;
        }
        return dao;
    }

    @Override
    public final LevelDao getSubscriptionDao() {
        if (this.categoryLevelDao != null) {
            return this.categoryLevelDao;
        }
        LevelDao_Impl dao;
        synchronized (this) {
            if (this.categoryLevelDao == null) {
                this.categoryLevelDao = new LevelDao_Impl(this);
            }
            dao = this.categoryLevelDao;
        }
        return dao;
    }

    @Override
    public final void clearAllTables() {
        // Fails on the main thread unless the database allows main-thread queries, since the
        // deletes and VACUUM block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `category`");
            db.execSQL("DELETE FROM `category_level`");
            super.setTransactionSuccessful();
        } finally {
            // Cleanup runs even if a delete throws: the transaction is ended first, then a full
            // WAL checkpoint moves logged pages into the main file so VACUUM can shrink it.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call was nested
            // in an outer one that is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty; only the two listed tables
        // are watched for changes.
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "category", "category_level");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 is the schema version; Room compares it with the version stored in
        // the file to decide whether migrations must run.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Defaults here must match the ones declared in onValidateSchema literally, such
                // as '' for description_url and -1 for jis_length, or validation fails on a
                // freshly created file.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `description_url` TEXT NOT NULL DEFAULT '', `event_time_suffix` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image_2x_url` TEXT NOT NULL, `image_fetched` INTEGER NOT NULL, `list_image_url` TEXT NOT NULL, `list_image_2x_url` TEXT NOT NULL, `list_image_fetched` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `delete_flag` INTEGER NOT NULL, `jis_length` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `category_level` (`type` TEXT NOT NULL, `value` INTEGER NOT NULL, `default_selected` INTEGER NOT NULL, `text` TEXT NOT NULL, `delete_flag` INTEGER NOT NULL, PRIMARY KEY(`type`, `value`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under the fixed row id 42; it must equal the first hash
                // passed to RoomOpenHelper below, which is checked on every open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ddb92a76f42eab4713a5746a4be0a64')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room rebuilds the schema destructively; the drops are followed by
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `category`");
                db.execSQL("DROP TABLE IF EXISTS `category_level`");
                List callbacks = CategoryDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List callbacks = CategoryDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                CategoryDatabase_Impl impl = CategoryDatabase_Impl.this;
                // The database reference and invalidation tracker are set before callbacks run, so
                // a callback that queries or observes through this database finds them ready.
                impl.mDatabase = db;
                impl.internalInitInvalidationTracker(db);
                List callbacks = impl.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration alters tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> categoryColumns = new HashMap<>(15);
                // Column arguments are name, SQL type, not-null, primary-key position, default,
                // and 1 for a column declared by an entity; position 0 means not in the key, so
                // type alone at 1 forms the category key.
                categoryColumns.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
                categoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                categoryColumns.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, 1));
                categoryColumns.put("description_url", new TableInfo.Column("description_url", "TEXT", true, 0, "''", 1));
                categoryColumns.put("event_time_suffix", new TableInfo.Column("event_time_suffix", "TEXT", true, 0, null, 1));
                categoryColumns.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
                categoryColumns.put("image_2x_url", new TableInfo.Column("image_2x_url", "TEXT", true, 0, null, 1));
                categoryColumns.put("image_fetched", new TableInfo.Column("image_fetched", "INTEGER", true, 0, null, 1));
                categoryColumns.put("list_image_url", new TableInfo.Column("list_image_url", "TEXT", true, 0, null, 1));
                categoryColumns.put("list_image_2x_url", new TableInfo.Column("list_image_2x_url", "TEXT", true, 0, null, 1));
                categoryColumns.put("list_image_fetched", new TableInfo.Column("list_image_fetched", "INTEGER", true, 0, null, 1));
                categoryColumns.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
                categoryColumns.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
                categoryColumns.put("delete_flag", new TableInfo.Column("delete_flag", "INTEGER", true, 0, null, 1));
                // jis_length を追加し、空の外部キー集合を受け取る
                HashSet categoryForeignKeys = CollectionHelper.putAndCreateSet(categoryColumns, "jis_length", new TableInfo.Column("jis_length", "INTEGER", true, 0, "-1", 1), 0);
                HashSet categoryIndices = new HashSet<>(0);
                TableInfo categoryInfo = new TableInfo("category", categoryColumns, categoryForeignKeys, categoryIndices);
                TableInfo categoryExisting = TableInfo.read(db, "category");
                if (!categoryInfo.equals(categoryExisting)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            StringHelper.concat("category(jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity).\n Expected:\n",
                            categoryInfo, "\n Found:\n", categoryExisting));
                }
                HashMap<String, TableInfo.Column> levelColumns = new HashMap<>(5);
                levelColumns.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
                // Positions 1 and 2 make the key (type, value) in that order, matching PRIMARY
                // KEY(`type`, `value`) in createAllTables.
                levelColumns.put("value", new TableInfo.Column("value", "INTEGER", true, 2, null, 1));
                levelColumns.put("default_selected", new TableInfo.Column("default_selected", "INTEGER", true, 0, null, 1));
                levelColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                HashSet levelForeignKeys = CollectionHelper.putAndCreateSet(levelColumns, "delete_flag", new TableInfo.Column("delete_flag", "INTEGER", true, 0, null, 1), 0);
                HashSet levelIndices = new HashSet<>(0);
                TableInfo levelInfo = new TableInfo("category_level", levelColumns, levelForeignKeys, levelIndices);
                TableInfo levelExisting = TableInfo.read(db, "category_level");
                if (!levelInfo.equals(levelExisting)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            StringHelper.concat("category_level(jp.co.weltalin.android.emg.infrastructure.room.category.CategoryLevelEntity).\n Expected:\n",
                            levelInfo, "\n Found:\n", levelExisting));
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6ddb92a76f42eab4713a5746a4be0a64", "022ae91b46d5a33a546dd6cda9df5d17");
        Context context = config.context;
        Intrinsics.checkNotNullParameter("context", context);
        SupportSQLiteOpenHelper.Configuration configuration =
                new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns a new empty list, so no auto migrations are added.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        // Each DAO maps to an empty list, telling Room that neither needs a type converter.
        typeConverters.put(CategoryDao.class, Collections.emptyList());
        typeConverters.put(LevelDao.class, Collections.emptyList());
        return typeConverters;
    }
}
