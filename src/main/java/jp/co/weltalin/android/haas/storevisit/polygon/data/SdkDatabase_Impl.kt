/*
 * Implements SdkDatabase on Room's runtime by building the SQLite open helper, the invalidation
 * tracker and the two DAOs. When the file is opened, RoomOpenHelper calls the delegate below:
 * createAllTables on a new file, the migrate hooks around upgrades, onValidateSchema to compare
 * the tables on disk with the expected ones, and then onOpen. Both DAOs are built against this
 * instance, so they reach the database only through it. clearAllTables empties both tables but
 * keeps their schema.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Each DAO is built on first request and then reused; Kotlin's default lazy is synchronized, so
   * concurrent callers get one instance.
   */
  private val _gpsDao: Lazy<GpsDao> = lazy {
    GpsDao_Impl(this)
  }

  private val _poiShapeInfoDao: Lazy<PoiShapeInfoDao> = lazy {
    PoiShapeInfoDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The version 1 and the two identity strings passed with this delegate let RoomOpenHelper tell
    // whether the file on disk matches this schema; the first string must equal the one that
    // createAllTables writes into room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Rows get an auto-incremented id, and sendTime is the only nullable column, so a row can
        // be stored with no send time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)")
        // The coordinates are stored as text and together form the primary key, so a second row
        // with the same lat and lng pair conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiShapeInfoTable` (`lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `path` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`lat`, `lng`))")
        // Room keeps the schema identity in a single row of this table and checks it again on
        // every later open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b157580d0488ef5aff3b19704df9f9dd')")
      }

      // Runs when Room resets the file instead of migrating it; registered callbacks receive
      // onDestructiveMigration only after both tables are gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `PoiShapeInfoTable`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Notifies registered callbacks once createAllTables has built a new file.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase and the invalidation tracker are set before any callback runs, so callback
        // queries already go through this database and change tracking is ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      // Room's DBUtil removes its FTS sync triggers before a migration runs; this schema declares
      // no FTS table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected shape of each table and compares it with TableInfo.read from the live
      // file. The first mismatch returns a failed result whose message shows the expected and
      // found forms; the result is valid only when both tables match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // The arguments are name, SQL type, not-null flag, primary-key position (0 when the column
        // is not part of the key) and default value; id is the only key column, at position 1.
        _columnsGpsTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here to match the nullable sendTime column created above; changing only
        // one of the two makes validation fail.
        _columnsGpsTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesGpsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable,
            _indicesGpsTable)
        val _existingGpsTable: TableInfo = TableInfo.read(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "GpsTable(jp.co.weltalin.android.haas.storevisit.polygon.data.GpsTable).\n Expected:\n" +
              _infoGpsTable + "\n Found:\n" + _existingGpsTable)
        }
        val _columnsPoiShapeInfoTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // With lat at key position 1 and lng at 2, the key order is PRIMARY KEY(lat, lng);
        // swapping them would no longer match the created table.
        _columnsPoiShapeInfoTable.put("lat", TableInfo.Column("lat", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("lng", TableInfo.Column("lng", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("lastModified", TableInfo.Column("lastModified", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("length", TableInfo.Column("length", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPoiShapeInfoTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPoiShapeInfoTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPoiShapeInfoTable: TableInfo = TableInfo("PoiShapeInfoTable", _columnsPoiShapeInfoTable,
            _foreignKeysPoiShapeInfoTable, _indicesPoiShapeInfoTable)
        val _existingPoiShapeInfoTable: TableInfo = TableInfo.read(db, "PoiShapeInfoTable")
        if (!_infoPoiShapeInfoTable.equals(_existingPoiShapeInfoTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "PoiShapeInfoTable(jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoTable).\n Expected:\n" +
              _infoPoiShapeInfoTable + "\n Found:\n" + _existingPoiShapeInfoTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b157580d0488ef5aff3b19704df9f9dd", "7459d0e60cb0e377eb95993a01082ef1")
    // The two false flags turn off useNoBackupDirectory and allowDataLossOnRecovery; the factory
    // from the builder config picks the SQLite implementation, and a null config.name gives an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context,
        config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views are mapped, so observers are told about changes to the two tables by
   * name only.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GpsTable", "PoiShapeInfoTable")
  }

  public override fun clearAllTables() {
    // This is blocking work, so the assert throws if it is called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both DELETEs share one transaction, so if either throws, neither is kept; rows are removed
      // while the tables stay.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `PoiShapeInfoTable`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. The FULL checkpoint
      // then copies WAL content back into the main file, and its cursor is closed at once.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * them against the converters given to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PoiShapeInfoDao::class.java,
        PoiShapeInfoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this spec set and the migration list below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built DAO on every call.
   */
  public override fun getGpsDao(): GpsDao = _gpsDao.value

  public override fun getPoiShapeInfoDao(): PoiShapeInfoDao = _poiShapeInfoDao.value
}
