/*
 * Builds and opens the SQLite database behind SdkDatabase, defines its six tables and hands out
 * one DAO per table. createOpenHelper wraps a RoomOpenHelper delegate that creates the tables in a
 * fresh file and drops them on destructive migration. When a connection opens, the delegate
 * switches on foreign keys and starts invalidation tracking, and it also checks the schema on disk
 * against the expected one. HistoryTable is the parent: GPS, Wi-Fi, BLE and sensor rows reference
 * its historyId and are deleted with it, while ActRecognitionTable stands alone. The DAOs share
 * this instance and are built lazily on first request.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import android.annotation.SuppressLint
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST")
@SuppressLint("RestrictedApi")
internal class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Each DAO is built on the first call to its getter and reused after that. Kotlin's default lazy
   * is synchronized, so concurrent callers get the same instance. The DAO receives this database
   * and runs its queries through it.
   */
  private val _gpsDao: Lazy<GpsDao> = lazy {
    GpsDao_Impl(this)
  }

  private val _wifiDao: Lazy<WifiDao> = lazy {
    WifiDao_Impl(this)
  }

  private val _bleDao: Lazy<BleDao> = lazy {
    BleDao_Impl(this)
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

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 8. RoomOpenHelper compares it with the version stored in the file to decide
    // whether to create the tables, migrate them or open the file as it is.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // historyId alone is the primary key, so each history row has at most one GPS fix, and a
        // second insert for the same historyId conflicts. SQLite accepts a reference to
        // HistoryTable before that table exists, because references are only checked when rows are
        // written.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`historyId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The key is (historyId, bssid), so one history can hold many access points but each bssid
        // only once. BleTable below has the same shape, keyed by address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WifiTable` (`historyId` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `bssid`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleTable` (`historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `adv` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `address`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Every reading column is nullable, so a row can store, for example, pressure with no
        // accelerometer values. Only historyId and timestamp are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SensorTable` (`historyId` INTEGER NOT NULL, `pressure` REAL, `accelerometerX` REAL, `accelerometerY` REAL, `accelerometerZ` REAL, `magneticX` REAL, `magneticY` REAL, `magneticZ` REAL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // AUTOINCREMENT ids are not reused, even after rows are deleted. This table has no foreign
        // key, so deleting history rows leaves activity transitions untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActRecognitionTable` (`actRecognitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityType` INTEGER NOT NULL, `transitionType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        // timelineId and sendTime may be NULL, while uuid and createTime may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryTable` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `timelineId` INTEGER, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)")
        // Stores the schema identity hash, so a later open can detect that the file was created
        // with a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8dd741a688357f00b86428d99f5c7ccb')")
      }

      // Runs when destructive fallback applies. It removes every table, then lets each registered
      // callback react to the loss of data.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `WifiTable`")
        db.execSQL("DROP TABLE IF EXISTS `BleTable`")
        db.execSQL("DROP TABLE IF EXISTS `SensorTable`")
        db.execSQL("DROP TABLE IF EXISTS `ActRecognitionTable`")
        db.execSQL("DROP TABLE IF EXISTS `HistoryTable`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called once, after the tables of a new file are created. It only forwards the event to the
      // registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // Stored before anything else so that code triggered by the steps below, including the
        // callbacks, sees an open database.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the change tracking that the invalidation tracker uses to notify observers, such
        // as LiveData queries, when a listed table changes.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before migrations are applied; onPostMigrate below does nothing afterwards.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
      // in the file. The first mismatch ends the check with a false result carrying an
      // Expected/Found message, which RoomOpenHelper treats as a failed migration and throws.
      // Tables are checked in a fixed order, so the message names only the first table that
      // differs.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap(9)
        // The arguments are the name, the type, the not-null flag, the position in the primary key
        // (0 means not part of it), the default value and the origin. Here historyId has key
        // position 1.
        _columnsGpsTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("lng", TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("bearing", TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("horizontalAccuracy", TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // The expected foreign key gives the parent table, CASCADE on delete, NO ACTION on update,
        // then the child and parent columns. A file whose key lacks the cascade fails validation.
        _foreignKeysGpsTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",listOf("historyId"), listOf("historyId")))
        val _indicesGpsTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable, _indicesGpsTable)
        // Reads the columns, foreign keys and indices the file has now; equals then compares them
        // with the expected info.
        val _existingGpsTable: TableInfo = TableInfo.read(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |GpsTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsTable).
              | Expected:
              |""".trimMargin() + _infoGpsTable + """
              |
              | Found:
              |""".trimMargin() + _existingGpsTable)
        }
        val _columnsWifiTable: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsWifiTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("ssid", TableInfo.Column("ssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Key position 2 follows historyId at position 1, matching PRIMARY KEY(historyId, bssid).
        // A table declared with the key columns in the other order would fail this check.
        _columnsWifiTable.put("bssid", TableInfo.Column("bssid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("frequency", TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWifiTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysWifiTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",listOf("historyId"), listOf("historyId")))
        val _indicesWifiTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWifiTable: TableInfo = TableInfo("WifiTable", _columnsWifiTable, _foreignKeysWifiTable, _indicesWifiTable)
        val _existingWifiTable: TableInfo = TableInfo.read(db, "WifiTable")
        if (!_infoWifiTable.equals(_existingWifiTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |WifiTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.WifiTable).
              | Expected:
              |""".trimMargin() + _infoWifiTable + """
              |
              | Found:
              |""".trimMargin() + _existingWifiTable)
        }
        val _columnsBleTable: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsBleTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("address", TableInfo.Column("address", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("adv", TableInfo.Column("adv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBleTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysBleTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",listOf("historyId"), listOf("historyId")))
        val _indicesBleTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoBleTable: TableInfo = TableInfo("BleTable", _columnsBleTable, _foreignKeysBleTable, _indicesBleTable)
        val _existingBleTable: TableInfo = TableInfo.read(db, "BleTable")
        if (!_infoBleTable.equals(_existingBleTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |BleTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.BleTable).
              | Expected:
              |""".trimMargin() + _infoBleTable + """
              |
              | Found:
              |""".trimMargin() + _existingBleTable)
        }
        val _columnsSensorTable: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsSensorTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false for each sensor reading, matching the nullable REAL columns
        // created for SensorTable.
        _columnsSensorTable.put("pressure", TableInfo.Column("pressure", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerX", TableInfo.Column("accelerometerX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerY", TableInfo.Column("accelerometerY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerZ", TableInfo.Column("accelerometerZ", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticX", TableInfo.Column("magneticX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticY", TableInfo.Column("magneticY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticZ", TableInfo.Column("magneticZ", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSensorTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysSensorTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",listOf("historyId"), listOf("historyId")))
        val _indicesSensorTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSensorTable: TableInfo = TableInfo("SensorTable", _columnsSensorTable, _foreignKeysSensorTable, _indicesSensorTable)
        val _existingSensorTable: TableInfo = TableInfo.read(db, "SensorTable")
        if (!_infoSensorTable.equals(_existingSensorTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |SensorTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.SensorTable).
              | Expected:
              |""".trimMargin() + _infoSensorTable + """
              |
              | Found:
              |""".trimMargin() + _existingSensorTable)
        }
        val _columnsActRecognitionTable: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsActRecognitionTable.put("actRecognitionId", TableInfo.Column("actRecognitionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("activityType", TableInfo.Column("activityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("transitionType", TableInfo.Column("transitionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty, so no foreign key is expected. A file where ActRecognitionTable references
        // another table fails validation.
        val _foreignKeysActRecognitionTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesActRecognitionTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoActRecognitionTable: TableInfo = TableInfo("ActRecognitionTable", _columnsActRecognitionTable, _foreignKeysActRecognitionTable, _indicesActRecognitionTable)
        val _existingActRecognitionTable: TableInfo = TableInfo.read(db, "ActRecognitionTable")
        if (!_infoActRecognitionTable.equals(_existingActRecognitionTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ActRecognitionTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.ActRecognitionTable).
              | Expected:
              |""".trimMargin() + _infoActRecognitionTable + """
              |
              | Found:
              |""".trimMargin() + _existingActRecognitionTable)
        }
        val _columnsHistoryTable: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsHistoryTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("timelineId", TableInfo.Column("timelineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistoryTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesHistoryTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoHistoryTable: TableInfo = TableInfo("HistoryTable", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable)
        val _existingHistoryTable: TableInfo = TableInfo.read(db, "HistoryTable")
        if (!_infoHistoryTable.equals(_existingHistoryTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |HistoryTable(jp.co.weltalin.android.haas.storevisit.logging.data.database.HistoryTable).
              | Expected:
              |""".trimMargin() + _infoHistoryTable + """
              |
              | Found:
              |""".trimMargin() + _existingHistoryTable)
        }
        // Reached only when all six tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "8dd741a688357f00b86428d99f5c7ccb", "2fa7d63deab48cdc0f230de429012fd8")
    // RoomOpenHelper also receives the identity hash written into room_master_table and a second
    // accepted hash; a stored hash that matches neither makes the open fail. The SQLite helper is
    // built from the configured context, the file name and this callback, and the factory in the
    // configuration decides which SQLite implementation backs it.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Watches all six tables; the two empty maps mean there are no shadow tables and no views. A
   * write to a listed table notifies the observers registered on it, which is how LiveData results
   * from the DAOs refresh.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap(0), HashMap(0), "GpsTable", "WifiTable", "BleTable", "SensorTable", "ActRecognitionTable", "HistoryTable")

  public override fun clearAllTables(): Unit {
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Postpones foreign key checks until commit, so the deletes may run in any order inside the
      // transaction. Once all six tables are empty, no row is left to break a key.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // Child tables are emptied before HistoryTable, so the cascade has nothing left to remove.
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `WifiTable`")
      _db.execSQL("DELETE FROM `BleTable`")
      _db.execSQL("DELETE FROM `SensorTable`")
      _db.execSQL("DELETE FROM `ActRecognitionTable`")
      _db.execSQL("DELETE FROM `HistoryTable`")
      super.setTransactionSuccessful()
    } finally {
      // Commits if setTransactionSuccessful was reached and rolls back otherwise; the steps below
      // run in both cases.
      super.endTransaction()
      // A full checkpoint copies write-ahead log pages into the main file. The returned cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction leaves it open and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room checks these
   * against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WifiDao::class.java, WifiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BleDao::class.java, BleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SensorDao::class.java, SensorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActRecognitionDao::class.java, ActRecognitionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto migration specs are declared, and getAutoMigrations below also returns an empty list,
   * so neither adds any migration.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the single DAO built lazily for its table.
   */
  public override fun getGpsDao(): GpsDao = _gpsDao.value

  public override fun getWifiDao(): WifiDao = _wifiDao.value

  public override fun getBleDao(): BleDao = _bleDao.value

  public override fun getSensorDao(): SensorDao = _sensorDao.value

  public override fun getActRecognitionDao(): ActRecognitionDao = _actRecognitionDao.value

  public override fun getHistoryDao(): HistoryDao = _historyDao.value
}
