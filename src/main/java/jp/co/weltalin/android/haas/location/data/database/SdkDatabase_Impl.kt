/*
 * Implements SdkDatabase on Room's open-helper machinery. It creates the schema on a new file,
 * drops it for a destructive reset, checks after migrations that the on-disk tables have the
 * expected columns, and wires up table-change tracking. Room calls createOpenHelper when the
 * database is built, and the delegate's callbacks fire as the file is created, opened or migrated.
 * The DAO is created on first request and then reused. clearAllTables empties both tables in one
 * transaction, then checkpoints and compacts the file.
 */
package jp.co.weltalin.android.haas.location.data.database

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION_ERROR")
internal class SdkDatabase_Impl : SdkDatabase() {
    /**
     * Built at most once per database instance, on the first secureHaasGpsDao call.
     */
    private val _secureHaasGpsDao: Lazy<SecureHaasGpsDao> = lazy {
        SecureHaasGpsDao_Impl(this)
    }

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(4) {
            // Runs for a new file and after a destructive reset; every statement uses IF NOT
            // EXISTS or OR REPLACE, so existing objects do not make it fail.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `SensorEventTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryTemperature` INTEGER, `pressure` REAL, `timestamp` INTEGER NOT NULL, `playServiceVer` TEXT, `status` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `SecuredHaasGpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `g` TEXT NOT NULL, `acc` REAL NOT NULL, `ts` INTEGER NOT NULL, `time` INTEGER NOT NULL, `keyVersion` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the schema identity hash in row 42. On later opens Room reads it back and
                // compares it with the hash passed to RoomOpenHelper, to detect a schema that
                // changed without a version change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '139ca6f703cff6d787c7f343ff154be6')")
            }

            // Used when Room falls back to destructive migration, such as the downgrade case
            // allowed in DBExecutor; registered callbacks are told only after both tables are
            // gone.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `SensorEventTable`")
                db.execSQL("DROP TABLE IF EXISTS `SecuredHaasGpsTable`")
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The handle and the invalidation tracker are set up before the registered
                // callbacks run, so those callbacks can already query and observe tables.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes full-text-search sync triggers before migrations, so they cannot fire on
                // tables that a migration changes.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file. The first mismatch returns false with both descriptions, which
            // makes Room refuse to open the database.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsSensorEventTable: HashMap<String, TableInfo.Column> = HashMap(6)
                // The Column arguments are name, type, not-null flag, primary-key position,
                // default value and origin; id is the only key column, at position 1, and 0 means
                // a column is not part of the key.
                _columnsSensorEventTable.put("id", TableInfo.Column("id", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSensorEventTable.put("batteryTemperature",
                        TableInfo.Column("batteryTemperature", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSensorEventTable.put("pressure", TableInfo.Column("pressure", "REAL",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSensorEventTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSensorEventTable.put("playServiceVer",
                        TableInfo.Column("playServiceVer", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSensorEventTable.put("status", TableInfo.Column("status", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSensorEventTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSensorEventTable: HashSet<TableInfo.Index> = HashSet(0)
                val _infoSensorEventTable: TableInfo = TableInfo("SensorEventTable",
                        _columnsSensorEventTable, _foreignKeysSensorEventTable,
                        _indicesSensorEventTable)
                val _existingSensorEventTable: TableInfo = TableInfo.read(db, "SensorEventTable")
                if (!_infoSensorEventTable.equals(_existingSensorEventTable)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "SensorEventTable(jp.co.weltalin.android.haas.location.data.database.SensorEventTable).\n Expected:\n" +
                            _infoSensorEventTable + "\n Found:\n" + _existingSensorEventTable)
                }
                val _columnsSecuredHaasGpsTable: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsSecuredHaasGpsTable.put("id", TableInfo.Column("id", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecuredHaasGpsTable.put("g", TableInfo.Column("g", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSecuredHaasGpsTable.put("acc", TableInfo.Column("acc", "REAL", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecuredHaasGpsTable.put("ts", TableInfo.Column("ts", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecuredHaasGpsTable.put("time", TableInfo.Column("time", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSecuredHaasGpsTable.put("keyVersion", TableInfo.Column("keyVersion", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSecuredHaasGpsTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSecuredHaasGpsTable: HashSet<TableInfo.Index> = HashSet(0)
                val _infoSecuredHaasGpsTable: TableInfo = TableInfo("SecuredHaasGpsTable",
                        _columnsSecuredHaasGpsTable, _foreignKeysSecuredHaasGpsTable,
                        _indicesSecuredHaasGpsTable)
                val _existingSecuredHaasGpsTable: TableInfo = TableInfo.read(db,
                        "SecuredHaasGpsTable")
                if (!_infoSecuredHaasGpsTable.equals(_existingSecuredHaasGpsTable)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "SecuredHaasGpsTable(jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable).\n Expected:\n" +
                            _infoSecuredHaasGpsTable + "\n Found:\n" + _existingSecuredHaasGpsTable)
                }
                // Reached only when both tables match exactly, including having no foreign keys
                // and no indices.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "139ca6f703cff6d787c7f343ff154be6", "c65ed0b7dc55c2d72a8ec0ac20d429dd")
        // The file name comes from the builder config, which DBExecutor sets to its DATABASE_NAME.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        // The !! throws NullPointerException if the config carries no open-helper factory.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, MutableSet<String>> = HashMap(0)
        // Only these two tables are watched for changes; there are no FTS shadow tables or views
        // to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SensorEventTable",
                "SecuredHaasGpsTable")
    }

    override fun clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, so DBExecutor.clear
        // has to be called from a background thread.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // delete throws, neither is.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `SensorEventTable`")
            _db.execSQL("DELETE FROM `SecuredHaasGpsTable`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even on failure; if setTransactionSuccessful was not reached, ending the
            // transaction rolls the deletes back.
            super.endTransaction()
            // Forces the write-ahead log into the main file so that VACUUM can reclaim the space
            // freed by the deleted rows.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // Tells Room which converter classes the DAO needs, so Room can check that they were
        // supplied when the database is built.
        _typeConvertersMap.put(SecureHaasGpsDao::class.java,
                SecureHaasGpsDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs exist; every upgrade step comes from the manual migrations added in
     * DBExecutor.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * The list is always empty, so Room applies no automatic schema steps of its own.
     */
    public override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the single lazily created DAO for this database instance.
     */
    public override fun secureHaasGpsDao(): SecureHaasGpsDao = _secureHaasGpsDao.value
}
