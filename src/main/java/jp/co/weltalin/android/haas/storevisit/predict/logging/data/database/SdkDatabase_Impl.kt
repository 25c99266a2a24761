package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import haas.Ai0
import haas.Ao
import haas.Dn
import haas.JC0
import haas.KR
import haas.aI
import haas.f90
import haas.i90
import haas.pj0
import haas.zi0

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Each DAO is built on first use and then reused, so every call to its getter below returns the
   * same instance.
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

  public override fun createOpenHelper(config: Ao): Ai0 {
    val _openCallback: i90 = i90(config, object :
        i90.a(9) {
      public override fun createAllTables(db: zi0) {
        // GpsTable and SensorTable key only on historyId, so each history row holds at most one
        // GPS fix and one sensor sample, and both vanish when the history row is deleted.
        db.l("CREATE TABLE IF NOT EXISTS `GpsTable` (`historyId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `appState` TEXT NOT NULL DEFAULT 'UNKNOWN', PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite key allows many access points per history row but rejects a second scan of
        // the same bssid within one history row.
        db.l("CREATE TABLE IF NOT EXISTS `WifiTable` (`historyId` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `bssid`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // As with WifiTable, a device address may appear once per history row; its rows cascade
        // away with the history row.
        db.l("CREATE TABLE IF NOT EXISTS `BleTable` (`historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `adv` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `address`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Every sensor reading except timestamp is nullable, so a sample can be stored when some
        // sensors report nothing.
        db.l("CREATE TABLE IF NOT EXISTS `SensorTable` (`historyId` INTEGER NOT NULL, `pressure` REAL, `accelerometerX` REAL, `accelerometerY` REAL, `accelerometerZ` REAL, `magneticX` REAL, `magneticY` REAL, `magneticZ` REAL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // ActRecognitionTable has no link to HistoryTable and is not cleared by any cascade; it is
        // emptied only by its own deletes or by clearAllTables.
        db.l("CREATE TABLE IF NOT EXISTS `ActRecognitionTable` (`actRecognitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityType` INTEGER NOT NULL, `transitionType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        // HistoryTable is created last; this works because SQLite resolves foreign-key targets
        // when rows are written, not when a table is created.
        db.l("CREATE TABLE IF NOT EXISTS `HistoryTable` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `timelineId` INTEGER, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)")
        db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity hash written here must match the first hash passed to the open callback; a
        // mismatch makes the stored schema look foreign to this build.
        db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8862fec4452c21143d6f2ef739a5fb8a')")
      }

      public override fun dropAllTables(db: zi0) {
        db.l("DROP TABLE IF EXISTS `GpsTable`")
        db.l("DROP TABLE IF EXISTS `WifiTable`")
        db.l("DROP TABLE IF EXISTS `BleTable`")
        db.l("DROP TABLE IF EXISTS `SensorTable`")
        db.l("DROP TABLE IF EXISTS `ActRecognitionTable`")
        db.l("DROP TABLE IF EXISTS `HistoryTable`")
        val _callbacks: List<f90.b>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: f90.b in _callbacks) {
            // the callbacks have no work for a destructive migration
          }
        }
      }

      public override fun onCreate(db: zi0) {
        val _callbacks: List<f90.b>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: f90.b in _callbacks) {
            // the callbacks have no work on creation
          }
        }
      }

      public override fun onOpen(db: zi0) {
        mDatabase = db
        // Foreign keys are enabled on every open because SQLite leaves them off per connection;
        // without this, deleting a HistoryTable row would not cascade to GpsTable, WifiTable,
        // BleTable or SensorTable.
        db.l("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<f90.b>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: f90.b in _callbacks) {
            _callback.a(db)
          }
        }
      }

      // Runs before any migration step so the migration can proceed under the pre-migration setup
      // this call applies.
      public override fun onPreMigrate(db: zi0) {
        Dn.a(db)
      }

      public override fun onPostMigrate(db: zi0) {
      }

      // Compares each expected table against what is actually on disk, table by table, and stops
      // at the first difference with a message listing the expected and found schema.
      public override fun onValidateSchema(db: zi0):
          i90.b {
        val _columnsGpsTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(10)
        // The fifth argument is the primary-key position: 1 for a single key, and 1 and 2 for the
        // historyId and bssid or address pairs in the composite keys.
        _columnsGpsTable.put("historyId", pj0.a("historyId", "INTEGER", true, 1, null,
            1))
        _columnsGpsTable.put("lat", pj0.a("lat", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("lng", pj0.a("lng", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("altitude", pj0.a("altitude", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("bearing", pj0.a("bearing", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("speed", pj0.a("speed", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("accuracy", pj0.a("accuracy", "REAL", true, 0, null,
            1))
        _columnsGpsTable.put("horizontalAccuracy", pj0.a("horizontalAccuracy", "REAL",
            true, 0, null, 1))
        _columnsGpsTable.put("timestamp", pj0.a("timestamp", "INTEGER", true, 0, null,
            1))
        // The default must be written with its SQL quotes, 'UNKNOWN', to match what the database
        // reports for the column's default value.
        _columnsGpsTable.put("appState", pj0.a("appState", "TEXT", true, 0, "'UNKNOWN'",
            1))
        val _foreignKeysGpsTable: HashSet<pj0.c> = HashSet<pj0.c>(1)
        // Each child table expects exactly one foreign key to HistoryTable with ON DELETE CASCADE
        // and ON UPDATE NO ACTION, mirroring the CREATE statements above.
        _foreignKeysGpsTable.add(pj0.c("HistoryTable", "CASCADE", "NO ACTION",
            JC0.g("historyId"), JC0.g("historyId")))
        val _indicesGpsTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoGpsTable: pj0 = pj0("GpsTable", _columnsGpsTable,
            _foreignKeysGpsTable, _indicesGpsTable)
        val _existingGpsTable: pj0 = pj0.b.a(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return i90.b(false,
              "GpsTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable).\n"
                  + " Expected:\n" + _infoGpsTable + "\n" + " Found:\n" + _existingGpsTable)
        }
        val _columnsWifiTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(6)
        _columnsWifiTable.put("historyId", pj0.a("historyId", "INTEGER", true, 1, null,
            1))
        _columnsWifiTable.put("ssid", pj0.a("ssid", "TEXT", true, 0, null,
            1))
        _columnsWifiTable.put("bssid", pj0.a("bssid", "TEXT", true, 2, null,
            1))
        _columnsWifiTable.put("rssi", pj0.a("rssi", "INTEGER", true, 0, null,
            1))
        _columnsWifiTable.put("frequency", pj0.a("frequency", "INTEGER", true, 0, null,
            1))
        _columnsWifiTable.put("timestamp", pj0.a("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysWifiTable: HashSet<pj0.c> = HashSet<pj0.c>(1)
        _foreignKeysWifiTable.add(pj0.c("HistoryTable", "CASCADE", "NO ACTION",
            JC0.g("historyId"), JC0.g("historyId")))
        val _indicesWifiTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoWifiTable: pj0 = pj0("WifiTable", _columnsWifiTable,
            _foreignKeysWifiTable, _indicesWifiTable)
        val _existingWifiTable: pj0 = pj0.b.a(db, "WifiTable")
        if (!_infoWifiTable.equals(_existingWifiTable)) {
          return i90.b(false,
              "WifiTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable).\n"
                  + " Expected:\n" + _infoWifiTable + "\n" + " Found:\n" + _existingWifiTable)
        }
        val _columnsBleTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(6)
        _columnsBleTable.put("historyId", pj0.a("historyId", "INTEGER", true, 1, null,
            1))
        _columnsBleTable.put("name", pj0.a("name", "TEXT", true, 0, null,
            1))
        _columnsBleTable.put("address", pj0.a("address", "TEXT", true, 2, null,
            1))
        _columnsBleTable.put("rssi", pj0.a("rssi", "INTEGER", true, 0, null,
            1))
        _columnsBleTable.put("adv", pj0.a("adv", "TEXT", true, 0, null,
            1))
        _columnsBleTable.put("timestamp", pj0.a("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysBleTable: HashSet<pj0.c> = HashSet<pj0.c>(1)
        _foreignKeysBleTable.add(pj0.c("HistoryTable", "CASCADE", "NO ACTION",
            JC0.g("historyId"), JC0.g("historyId")))
        val _indicesBleTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoBleTable: pj0 = pj0("BleTable", _columnsBleTable,
            _foreignKeysBleTable, _indicesBleTable)
        val _existingBleTable: pj0 = pj0.b.a(db, "BleTable")
        if (!_infoBleTable.equals(_existingBleTable)) {
          return i90.b(false,
              "BleTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.BleTable).\n"
                  + " Expected:\n" + _infoBleTable + "\n" + " Found:\n" + _existingBleTable)
        }
        val _columnsSensorTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(9)
        _columnsSensorTable.put("historyId", pj0.a("historyId", "INTEGER", true, 1, null,
            1))
        _columnsSensorTable.put("pressure", pj0.a("pressure", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("accelerometerX", pj0.a("accelerometerX", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("accelerometerY", pj0.a("accelerometerY", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("accelerometerZ", pj0.a("accelerometerZ", "REAL", false,
            0, null, 1))
        _columnsSensorTable.put("magneticX", pj0.a("magneticX", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("magneticY", pj0.a("magneticY", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("magneticZ", pj0.a("magneticZ", "REAL", false, 0, null,
            1))
        _columnsSensorTable.put("timestamp", pj0.a("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysSensorTable: HashSet<pj0.c> =
            HashSet<pj0.c>(1)
        _foreignKeysSensorTable.add(pj0.c("HistoryTable", "CASCADE", "NO ACTION",
            JC0.g("historyId"), JC0.g("historyId")))
        val _indicesSensorTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoSensorTable: pj0 = pj0("SensorTable", _columnsSensorTable,
            _foreignKeysSensorTable, _indicesSensorTable)
        val _existingSensorTable: pj0 = pj0.b.a(db, "SensorTable")
        if (!_infoSensorTable.equals(_existingSensorTable)) {
          return i90.b(false,
              "SensorTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable).\n"
                  + " Expected:\n" + _infoSensorTable + "\n" + " Found:\n" + _existingSensorTable)
        }
        val _columnsActRecognitionTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(4)
        _columnsActRecognitionTable.put("actRecognitionId", pj0.a("actRecognitionId",
            "INTEGER", true, 1, null, 1))
        _columnsActRecognitionTable.put("activityType", pj0.a("activityType", "INTEGER",
            true, 0, null, 1))
        _columnsActRecognitionTable.put("transitionType", pj0.a("transitionType",
            "INTEGER", true, 0, null, 1))
        _columnsActRecognitionTable.put("timestamp", pj0.a("timestamp", "INTEGER", true,
            0, null, 1))
        val _foreignKeysActRecognitionTable: HashSet<pj0.c> =
            HashSet<pj0.c>(0)
        val _indicesActRecognitionTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoActRecognitionTable: pj0 = pj0("ActRecognitionTable",
            _columnsActRecognitionTable, _foreignKeysActRecognitionTable,
            _indicesActRecognitionTable)
        val _existingActRecognitionTable: pj0 = pj0.b.a(db, "ActRecognitionTable")
        if (!_infoActRecognitionTable.equals(_existingActRecognitionTable)) {
          return i90.b(false,
              "ActRecognitionTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable).\n"
                  + " Expected:\n" + _infoActRecognitionTable + "\n" + " Found:\n" +
                  _existingActRecognitionTable)
        }
        val _columnsHistoryTable: HashMap<String, pj0.a> = HashMap<String,
            pj0.a>(5)
        _columnsHistoryTable.put("historyId", pj0.a("historyId", "INTEGER", true, 1,
            null, 1))
        _columnsHistoryTable.put("uuid", pj0.a("uuid", "TEXT", true, 0, null,
            1))
        _columnsHistoryTable.put("timelineId", pj0.a("timelineId", "INTEGER", false, 0,
            null, 1))
        _columnsHistoryTable.put("createTime", pj0.a("createTime", "INTEGER", true, 0,
            null, 1))
        _columnsHistoryTable.put("sendTime", pj0.a("sendTime", "INTEGER", false, 0, null,
            1))
        val _foreignKeysHistoryTable: HashSet<pj0.c> =
            HashSet<pj0.c>(0)
        val _indicesHistoryTable: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoHistoryTable: pj0 = pj0("HistoryTable", _columnsHistoryTable,
            _foreignKeysHistoryTable, _indicesHistoryTable)
        val _existingHistoryTable: pj0 = pj0.b.a(db, "HistoryTable")
        if (!_infoHistoryTable.equals(_existingHistoryTable)) {
          return i90.b(false,
              "HistoryTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.HistoryTable).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n" + " Found:\n" + _existingHistoryTable)
        }
        // Reached only when all six tables match their expected definitions.
        return i90.b(true, null)
      }
    }, "8862fec4452c21143d6f2ef739a5fb8a", "f19a10c608d373d374d4808889f92abe")
    // The two false flags are passed straight to the open-helper configuration together with the
    // callback built above.
    val _sqliteConfig: Ai0.b = Ai0.b(config.a, config.b, _openCallback, false, false)
    return config.c.b(_sqliteConfig)
  }

  public override fun createInvalidationTracker(): aI {
    val dao: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    val viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    // Every table name is listed so observers of any of the six tables are told when its rows
    // change; a table left out here would never trigger an update.
    return aI(this, dao, viewTables, "GpsTable", "WifiTable", "BleTable",
        "SensorTable", "ActRecognitionTable", "HistoryTable")
  }

  /**
   * Throws when called on the main thread, because it blocks on deletes, a checkpoint and possibly
   * VACUUM.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: zi0 = openHelper.Q()
    try {
      beginTransaction()
      // Deferring foreign-key checks to commit lets the child tables and HistoryTable be emptied
      // in this order without a constraint failure partway through the transaction.
      _db.l("PRAGMA defer_foreign_keys = TRUE")
      _db.l("DELETE FROM `GpsTable`")
      _db.l("DELETE FROM `WifiTable`")
      _db.l("DELETE FROM `BleTable`")
      _db.l("DELETE FROM `SensorTable`")
      _db.l("DELETE FROM `ActRecognitionTable`")
      // HistoryTable is emptied last, after every table that references it.
      _db.l("DELETE FROM `HistoryTable`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // The checkpoint runs after the transaction ends so deleted pages are flushed from the
      // write-ahead log before VACUUM tries to shrink the file.
      _db.S("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is only issued when the guard shows no
      // transaction is still open on this connection.
      if (!_db.k0()) {
        _db.l("VACUUM")
      }
    }
  }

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

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>,
      Any>): List<KR> {
    val _autoMigrations: MutableList<KR> = mutableListOf()
    // Only the step from version 8 to 9 is registered; opening a database older than 8 needs some
    // other migration path.
    _autoMigrations.add(SdkDatabase_AutoMigration_8_9_Impl())
    return _autoMigrations
  }

  public override fun gpsDao(): GpsDao = _gpsDao.value

  public override fun wifiDao(): WifiDao = _wifiDao.value

  public override fun sensorDao(): SensorDao = _sensorDao.value

  public override fun actRecognitionDao(): ActRecognitionDao = _actRecognitionDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value
}
