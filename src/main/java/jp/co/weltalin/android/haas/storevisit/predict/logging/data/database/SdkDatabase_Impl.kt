package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION", "DEPRECATION_ERROR")
public class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Each DAO is built on first access with this database as its owner, and the same instance is
   * returned afterwards. Kotlin's default lazy is synchronized, so concurrent first calls still
   * produce a single instance.
   */
  private val _gpsDao: Lazy<GpsDao> = lazy {
    GpsDao_Impl(this)
  }

  private val _wifiDao: Lazy<WifiDao> = lazy {
    WifiDao_Impl(this)
  }

  private val _sensorDao: Lazy<SensorDao> = lazy {
    SensorDao_Impl(this)
  }

  private val _actRecognitionDao: Lazy<ActRecognitionDao> = lazy {
    ActRecognitionDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  /**
   * Assembles the open helper; the delegate's hooks run on the connection that the helper opens,
   * not when this method returns.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 9 passed to the delegate is the schema version this code expects. The first hash string
    // is the same value createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the stored value against it when the database is opened.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(9) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // GpsTable keys on historyId alone, so each history row has at most one GPS fix. Rows
        // written before appState existed read back as 'UNKNOWN' through the column default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`historyId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `appState` TEXT NOT NULL DEFAULT 'UNKNOWN', PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite key (historyId, bssid) allows many access points per history row, but only
        // one row per BSSID within it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WifiTable` (`historyId` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `bssid`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // BleTable uses the same pattern as WifiTable, with the device address as the second key
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleTable` (`historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `adv` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `address`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Every sensor reading except timestamp is nullable, so a row can hold any subset of
        // pressure, accelerometer and magnetic values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SensorTable` (`historyId` INTEGER NOT NULL, `pressure` REAL, `accelerometerX` REAL, `accelerometerY` REAL, `accelerometerZ` REAL, `magneticX` REAL, `magneticY` REAL, `magneticZ` REAL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // ActRecognitionTable has its own autoincrement key and no foreign key, so deleting
        // history rows never removes these records.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActRecognitionTable` (`actRecognitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityType` INTEGER NOT NULL, `transitionType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        // HistoryTable is created after the tables that reference it; SQLite checks foreign keys
        // only when rows change, so this order is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryTable` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `timelineId` INTEGER, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id keeps a single identity row, so re-running this
        // overwrites the row rather than adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8862fec4452c21143d6f2ef739a5fb8a')")
      }

      // Every DROP uses IF EXISTS, so a partly created or already emptied database can be dropped
      // without errors.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `WifiTable`")
        db.execSQL("DROP TABLE IF EXISTS `BleTable`")
        db.execSQL("DROP TABLE IF EXISTS `SensorTable`")
        db.execSQL("DROP TABLE IF EXISTS `ActRecognitionTable`")
        db.execSQL("DROP TABLE IF EXISTS `HistoryTable`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            // the callbacks have no work for a destructive migration
          }
        }
      }

      // Registered callbacks see the new database only after every table and the identity row
      // exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is assigned before anything else, so the tracker and the callbacks below
        // already find the open connection.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes the triggers the library keeps for full-text tables, so that migrations run
        // against plain tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table in a fixed order and reads the real one with
      // TableInfo.read. It returns at the first mismatch with an Expected/Found message. For
      // example, if GpsTable on disk lacked the 'UNKNOWN' default on appState, GpsTable would fail
      // and the later tables would not be checked at all.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(10)
        // The fourth argument is the column's position in the primary key: 0 means not part of the
        // key, and 1 and 2 give the order in a composite key.
        _columnsGpsTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            1))
        _columnsGpsTable.put("lat", TableInfo.Column("lat", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("lng", TableInfo.Column("lng", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("bearing", TableInfo.Column("bearing", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("horizontalAccuracy", TableInfo.Column("horizontalAccuracy", "REAL",
            true, 0, null, 1))
        _columnsGpsTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        // The default is stored as the SQL literal, quotes included, because that is how
        // TableInfo.read reports it from the existing table.
        _columnsGpsTable.put("appState", TableInfo.Column("appState", "TEXT", true, 0, "'UNKNOWN'",
            1))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // The arguments are, in order: the referenced table, the ON DELETE action, the ON UPDATE
        // action, and the local and referenced column lists. They must match the FOREIGN KEY
        // clause in createAllTables exactly.
        _foreignKeysGpsTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesGpsTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable,
            _foreignKeysGpsTable, _indicesGpsTable)
        val _existingGpsTable: TableInfo = TableInfo.read(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "GpsTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable).\n"
                  + " Expected:\n" + _infoGpsTable + "\n" + " Found:\n" + _existingGpsTable)
        }
        val _columnsWifiTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsWifiTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            1))
        _columnsWifiTable.put("ssid", TableInfo.Column("ssid", "TEXT", true, 0, null,
            1))
        // bssid takes position 2, after historyId, which matches PRIMARY KEY(`historyId`, `bssid`)
        // in the CREATE statement.
        _columnsWifiTable.put("bssid", TableInfo.Column("bssid", "TEXT", true, 2, null,
            1))
        _columnsWifiTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null,
            1))
        _columnsWifiTable.put("frequency", TableInfo.Column("frequency", "INTEGER", true, 0, null,
            1))
        _columnsWifiTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysWifiTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysWifiTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesWifiTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoWifiTable: TableInfo = TableInfo("WifiTable", _columnsWifiTable,
            _foreignKeysWifiTable, _indicesWifiTable)
        val _existingWifiTable: TableInfo = TableInfo.read(db, "WifiTable")
        if (!_infoWifiTable.equals(_existingWifiTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "WifiTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable).\n"
                  + " Expected:\n" + _infoWifiTable + "\n" + " Found:\n" + _existingWifiTable)
        }
        val _columnsBleTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsBleTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            1))
        _columnsBleTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            1))
        // address is the second key column, just as bssid is in WifiTable.
        _columnsBleTable.put("address", TableInfo.Column("address", "TEXT", true, 2, null,
            1))
        _columnsBleTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null,
            1))
        _columnsBleTable.put("adv", TableInfo.Column("adv", "TEXT", true, 0, null,
            1))
        _columnsBleTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysBleTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysBleTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesBleTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoBleTable: TableInfo = TableInfo("BleTable", _columnsBleTable,
            _foreignKeysBleTable, _indicesBleTable)
        val _existingBleTable: TableInfo = TableInfo.read(db, "BleTable")
        if (!_infoBleTable.equals(_existingBleTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "BleTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.BleTable).\n"
                  + " Expected:\n" + _infoBleTable + "\n" + " Found:\n" + _existingBleTable)
        }
        val _columnsSensorTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(9)
        _columnsSensorTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            1))
        // The false flag marks the sensor readings as nullable. A NOT NULL column on disk would
        // therefore fail validation.
        _columnsSensorTable.put("pressure", TableInfo.Column("pressure", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("accelerometerX", TableInfo.Column("accelerometerX", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("accelerometerY", TableInfo.Column("accelerometerY", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("accelerometerZ", TableInfo.Column("accelerometerZ", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("magneticX", TableInfo.Column("magneticX", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("magneticY", TableInfo.Column("magneticY", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("magneticZ", TableInfo.Column("magneticZ", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysSensorTable: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysSensorTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesSensorTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoSensorTable: TableInfo = TableInfo("SensorTable", _columnsSensorTable,
            _foreignKeysSensorTable, _indicesSensorTable)
        val _existingSensorTable: TableInfo = TableInfo.read(db, "SensorTable")
        if (!_infoSensorTable.equals(_existingSensorTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "SensorTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable).\n"
                  + " Expected:\n" + _infoSensorTable + "\n" + " Found:\n" + _existingSensorTable)
        }
        val _columnsActRecognitionTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsActRecognitionTable.put("actRecognitionId", TableInfo.Column("actRecognitionId",
            "INTEGER", true, 1, null, 1))
        _columnsActRecognitionTable.put("activityType", TableInfo.Column("activityType", "INTEGER",
            true, 0, null, 1))
        _columnsActRecognitionTable.put("transitionType", TableInfo.Column("transitionType",
            "INTEGER", true, 0, null, 1))
        _columnsActRecognitionTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, 1))
        // Both the foreign-key set and the index set are empty here, matching a table created
        // without references or indices.
        val _foreignKeysActRecognitionTable: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesActRecognitionTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoActRecognitionTable: TableInfo = TableInfo("ActRecognitionTable",
            _columnsActRecognitionTable, _foreignKeysActRecognitionTable,
            _indicesActRecognitionTable)
        val _existingActRecognitionTable: TableInfo = TableInfo.read(db, "ActRecognitionTable")
        if (!_infoActRecognitionTable.equals(_existingActRecognitionTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "ActRecognitionTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable).\n"
                  + " Expected:\n" + _infoActRecognitionTable + "\n" + " Found:\n" +
                  _existingActRecognitionTable)
        }
        val _columnsHistoryTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(5)
        _columnsHistoryTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1,
            null, 1))
        _columnsHistoryTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            1))
        // timelineId and sendTime are nullable, so a history row can exist before it is linked to
        // a timeline or sent.
        _columnsHistoryTable.put("timelineId", TableInfo.Column("timelineId", "INTEGER", false, 0,
            null, 1))
        _columnsHistoryTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, 1))
        _columnsHistoryTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null,
            1))
        val _foreignKeysHistoryTable: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesHistoryTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoHistoryTable: TableInfo = TableInfo("HistoryTable", _columnsHistoryTable,
            _foreignKeysHistoryTable, _indicesHistoryTable)
        val _existingHistoryTable: TableInfo = TableInfo.read(db, "HistoryTable")
        if (!_infoHistoryTable.equals(_existingHistoryTable)) {
          return RoomOpenHelper.ValidationResult(false,
              "HistoryTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.HistoryTable).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n" + " Found:\n" + _existingHistoryTable)
        }
        // A success result is reached only after all six tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "8862fec4452c21143d6f2ef739a5fb8a", "f19a10c608d373d374d4808889f92abe")
    // The helper is built for the file named in config, with this RoomOpenHelper as its callback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The !! throws a NullPointerException if the configuration carries no open-helper factory.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  /**
   * Lists all six table names so that observers, such as the LiveData from findLatestObservable,
   * are notified when they change. The empty maps mean there are no shadow tables and no views to
   * track.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val dao: MutableMap<String, String> = HashMap<String, String>(0)
    val viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, dao, viewTables, "GpsTable", "WifiTable", "BleTable",
        "SensorTable", "ActRecognitionTable", "HistoryTable")
  }

  /**
   * Deletes every row but keeps the schema. It must run off the main thread, because
   * assertNotMainThread throws otherwise.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      beginTransaction()
      // Defers foreign-key checks to commit time, so child and parent rows can be deleted in any
      // order inside the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `WifiTable`")
      _db.execSQL("DELETE FROM `BleTable`")
      _db.execSQL("DELETE FROM `SensorTable`")
      _db.execSQL("DELETE FROM `ActRecognitionTable`")
      // HistoryTable is emptied last. With cascades active it would also clear any child rows
      // still present.
      _db.execSQL("DELETE FROM `HistoryTable`")
      setTransactionSuccessful()
    } finally {
      // endTransaction runs even when a DELETE throws; without setTransactionSuccessful the
      // deletes are rolled back.
      endTransaction()
      // A full WAL checkpoint copies the log into the main file, so the VACUUM that follows can
      // reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each of the five DAO interfaces to the converter classes its implementation reports as
   * required. BleTable has no entry because no DAO for it appears here.
   */
  public override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WifiDao::class.java, WifiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SensorDao::class.java, SensorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActRecognitionDao::class.java,
        ActRecognitionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no AutoMigrationSpec instances have to be supplied.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // The only automatic migration here goes from version 8 to the current version 9.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(SdkDatabase_AutoMigration_8_9_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor below returns the shared lazy instance, so repeated calls yield the same DAO
   * object.
   */
  public override fun gpsDao(): GpsDao = _gpsDao.value

  public override fun wifiDao(): WifiDao = _wifiDao.value

  public override fun sensorDao(): SensorDao = _sensorDao.value

  public override fun actRecognitionDao(): ActRecognitionDao = _actRecognitionDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value
}
