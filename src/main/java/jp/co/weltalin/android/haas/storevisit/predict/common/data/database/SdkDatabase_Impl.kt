/*
 * Backs the SDK's SQLite store of GPS records, per-record polygon and area prediction states, and
 * cached POI shape info, as the concrete implementation of SdkDatabase. createOpenHelper builds
 * the schema-version-2 open helper: its delegate creates or drops the four tables, enables foreign
 * keys on each open and checks the on-disk schema against the expected layout. The invalidation
 * tracker watches the same four tables. The DAOs are built lazily on this instance, and
 * clearAllTables empties every table in one transaction before compacting the file.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao_Impl

@Suppress("UNCHECKED_CAST", "LocalVariableName", "DEPRECATION_ERROR")
public class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Built on the first gpsDao() call and reused afterwards, so every caller shares one DAO bound
   * to this database.
   */
  private val _gpsDao: Lazy<GpsDao> = lazy {
    GpsDao_Impl(this)
  }

  /**
   * Built lazily in the same way as the GPS DAO, on the first poiShapeInfoDao() call.
   */
  private val _poiShapeInfoDao: Lazy<PoiShapeInfoDao> = lazy {
    PoiShapeInfoDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's argument 2 is the schema version. The two hashes passed after the delegate
    // are the identity hashes that Room compares with the one stored in room_master_table when it
    // opens the file.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `measurementTime` INTEGER NOT NULL, `sendTime` INTEGER, `source` TEXT NOT NULL DEFAULT 'Unknown', `appState` TEXT NOT NULL DEFAULT 'UNKNOWN')")
        // Polygon and area state rows share GpsTable's id as their own primary key, so each GPS
        // row has at most one state of each kind. Deleting the GPS row removes its states through
        // ON DELETE CASCADE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PredictStatePolygonTable` (`gpsId` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`gpsId`), FOREIGN KEY(`gpsId`) REFERENCES `GpsTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PredictStateAreaTable` (`gpsId` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`gpsId`), FOREIGN KEY(`gpsId`) REFERENCES `GpsTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Shapes are keyed by the pair (lat, lng), which are both stored as TEXT, so the same
        // coordinates written with different text forms count as different rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiShapeInfoTable` (`lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `path` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`lat`, `lng`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the identity hash in the same statement batch that creates the tables, so a
        // later open can tell whether the stored schema matches this build.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79a82f422b6851a3e9214a8a59b07fb5')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `PredictStatePolygonTable`")
        db.execSQL("DROP TABLE IF EXISTS `PredictStateAreaTable`")
        db.execSQL("DROP TABLE IF EXISTS `PoiShapeInfoTable`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // The callbacks take no action on this event; each entry is only checked.
            _callback.javaClass
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Keeps the opened connection before any callback runs, so callbacks and DAOs see a usable
        // database.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes full-text-search sync triggers before a migration changes tables. This schema
        // declares no FTS tables, so the call normally finds nothing to drop.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo of each table in turn and compares it with what
      // TableInfo.read finds in the file. The first mismatch returns an invalid result whose
      // message shows both forms, and later tables are not checked.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // The Column arguments are name, type, not-null, primary-key position (0 means not part of
        // the key) and default value. For example, id is INTEGER NOT NULL at key position 1.
        _columnsGpsTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsGpsTable.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
        _columnsGpsTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsGpsTable.put("measurementTime", TableInfo.Column("measurementTime", "INTEGER", true, 0, null, 1))
        _columnsGpsTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null, 1))
        // The default is written with its quotes, as 'Unknown', to match the text of the DDL
        // default in createAllTables.
        _columnsGpsTable.put("source", TableInfo.Column("source", "TEXT", true, 0, "'Unknown'", 1))
        _columnsGpsTable.put("appState", TableInfo.Column("appState", "TEXT", true, 0, "'UNKNOWN'", 1))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesGpsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable,
            _indicesGpsTable)
        val _existingGpsTable: TableInfo = TableInfo.read(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "GpsTable(jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable).\n"
                  + " Expected:\n" + _infoGpsTable + "\n"
                  + " Found:\n" + _existingGpsTable)
        }
        val _columnsPredictStatePolygonTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsPredictStatePolygonTable.put("gpsId", TableInfo.Column("gpsId", "INTEGER", true, 1, null, 1))
        _columnsPredictStatePolygonTable.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
        val _foreignKeysPredictStatePolygonTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // The arguments are given in the order onDelete ("CASCADE"), then onUpdate ("NO ACTION").
        // This matches the "ON UPDATE NO ACTION ON DELETE CASCADE" clause in the CREATE statement.
        _foreignKeysPredictStatePolygonTable.add(TableInfo.ForeignKey("GpsTable", "CASCADE", "NO ACTION",
            listOf("gpsId"), listOf("id")))
        val _indicesPredictStatePolygonTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPredictStatePolygonTable: TableInfo = TableInfo("PredictStatePolygonTable",
            _columnsPredictStatePolygonTable, _foreignKeysPredictStatePolygonTable,
            _indicesPredictStatePolygonTable)
        val _existingPredictStatePolygonTable: TableInfo = TableInfo.read(db,
            "PredictStatePolygonTable")
        if (!_infoPredictStatePolygonTable.equals(_existingPredictStatePolygonTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "PredictStatePolygonTable(jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable).\n"
                  + " Expected:\n" + _infoPredictStatePolygonTable + "\n"
                  + " Found:\n" + _existingPredictStatePolygonTable)
        }
        val _columnsPredictStateAreaTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsPredictStateAreaTable.put("gpsId", TableInfo.Column("gpsId", "INTEGER", true, 1, null, 1))
        _columnsPredictStateAreaTable.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
        val _foreignKeysPredictStateAreaTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysPredictStateAreaTable.add(TableInfo.ForeignKey("GpsTable", "CASCADE", "NO ACTION",
            listOf("gpsId"), listOf("id")))
        val _indicesPredictStateAreaTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPredictStateAreaTable: TableInfo = TableInfo("PredictStateAreaTable",
            _columnsPredictStateAreaTable, _foreignKeysPredictStateAreaTable,
            _indicesPredictStateAreaTable)
        val _existingPredictStateAreaTable: TableInfo = TableInfo.read(db,
            "PredictStateAreaTable")
        if (!_infoPredictStateAreaTable.equals(_existingPredictStateAreaTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "PredictStateAreaTable(jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable).\n"
                  + " Expected:\n" + _infoPredictStateAreaTable + "\n"
                  + " Found:\n" + _existingPredictStateAreaTable)
        }
        val _columnsPoiShapeInfoTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // lat has key position 1 and lng has key position 2, which together describe the composite
        // PRIMARY KEY(lat, lng). Swapping these numbers would make validation fail.
        _columnsPoiShapeInfoTable.put("lat", TableInfo.Column("lat", "TEXT", true, 1, null, 1))
        _columnsPoiShapeInfoTable.put("lng", TableInfo.Column("lng", "TEXT", true, 2, null, 1))
        _columnsPoiShapeInfoTable.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsPoiShapeInfoTable.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsPoiShapeInfoTable.put("lastModified", TableInfo.Column("lastModified", "TEXT", true, 0, null, 1))
        _columnsPoiShapeInfoTable.put("length", TableInfo.Column("length", "INTEGER", true, 0, null, 1))
        val _foreignKeysPoiShapeInfoTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPoiShapeInfoTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPoiShapeInfoTable: TableInfo = TableInfo("PoiShapeInfoTable",
            _columnsPoiShapeInfoTable, _foreignKeysPoiShapeInfoTable, _indicesPoiShapeInfoTable)
        val _existingPoiShapeInfoTable: TableInfo = TableInfo.read(db,
            "PoiShapeInfoTable")
        if (!_infoPoiShapeInfoTable.equals(_existingPoiShapeInfoTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "PoiShapeInfoTable(jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoTable).\n"
                  + " Expected:\n" + _infoPoiShapeInfoTable + "\n"
                  + " Found:\n" + _existingPoiShapeInfoTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "79a82f422b6851a3e9214a8a59b07fb5", "1090510678c9fe8c49d91cd9bd19a452")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(
        config.context, config.name, _openCallback, false, false)
    // The helper is produced by the factory supplied in the Room configuration, using this
    // delegate as its open callback.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // There are no FTS shadow tables or views, so both maps are empty. Only these four table names
    // can trigger observer notifications.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GpsTable",
        "PredictStatePolygonTable", "PredictStateAreaTable", "PoiShapeInfoTable")
  }

  override fun clearAllTables() {
    // Deleting every row and running VACUUM are blocking disk operations, so calls from the main
    // thread are rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks until commit. Deleting GpsTable rows before their child state
      // rows then cannot fail partway through the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `PredictStatePolygonTable`")
      _db.execSQL("DELETE FROM `PredictStateAreaTable`")
      _db.execSQL("DELETE FROM `PoiShapeInfoTable`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint writes the deletions into the main database file before any VACUUM,
      // and the cursor is closed right away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses to VACUUM inside a transaction. When clearAllTables runs within an outer
      // transaction, endTransaction leaves that transaction open and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation declares. Room uses
   * these lists to check that every converter was supplied when the database was built.
   */
  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>,
        List<Class<out Any>>>()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PoiShapeInfoDao::class.java,
        PoiShapeInfoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because the only auto-migration, version 1 to 2, needs no spec class.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _requiredAutoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _requiredAutoMigrationSpecs
  }

  /**
   * The supplied spec map is not read. The list always holds the single step from version 1 to the
   * version 2 declared on the delegate.
   */
  override fun getAutoMigrations(
    autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
  ): List<Migration> {
    val _migrations: ArrayList<Migration> = ArrayList<Migration>()
    _migrations.add(SdkDatabase_AutoMigration_1_2_Impl())
    return _migrations
  }

  /**
   * Returns the lazily created instance, so repeated calls return the same object.
   */
  override fun gpsDao(): GpsDao = _gpsDao.value

  override fun poiShapeInfoDao(): PoiShapeInfoDao = _poiShapeInfoDao.value
}
