/*
 * Implements SdkDatabase for Room at schema version 4, with LorraraDsbTable as its only table.
 * createOpenHelper supplies the callback Room uses on open. On a new file it creates the table and
 * the master table holding the identity hash. It forwards create, open and destructive-migration
 * events to registered callbacks, and after migrations it checks that the live table matches the
 * expected columns. clearAllTables empties the table in a transaction, then checkpoints and
 * vacuums to shrink the file.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

@Suppress(names =
    ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "LocalVariableName", "ClassName", "UNNECESSARY_SAFE_CALL", "KotlinRedundantDiagnosticSuppress", "DEPRECATION_ERROR"]
)
internal class SdkDatabase_Impl : SdkDatabase() {
  /**
   * The DAO is built on the first lorraraDsbDao call and then reused, so every caller of this
   * database instance shares one DAO.
   */
  private val _lorraraDsbDao: Lazy<LorraraDsbDao> = lazy {
    LorraraDsbDao_Impl(this)
  }

    override fun lorraraDsbDao(): LorraraDsbDao = _lorraraDsbDao.value

  override fun clearAllTables() {
    // Throws on the main thread, so DBExecutor.clear must be called from a background thread even
    // though main-thread queries are allowed for other work.
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `LorraraDsbTable`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // This runs in finally after endTransaction, so the checkpoint happens whether the delete
      // committed or rolled back.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap(0)
    // Only LorraraDsbTable is tracked for change notifications, because there are no shadow tables
    // or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LorraraDsbTable")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 4 must equal the highest migration target, so an older file can reach it through the
    // migrations registered in DBExecutor.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LorraraDsbTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataset` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `encoded` TEXT NOT NULL, `data` TEXT NOT NULL, `serviceKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `keyVersion` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // On each open, this stored hash is compared with the expected hash passed to
        // RoomOpenHelper to detect a changed schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'baebe9bcc59083f54dd41f899cc3380d')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Room recreates tables this way only as a destructive migration, which DBExecutor enables
        // on downgrade, and every row is lost.
        db.execSQL("DROP TABLE IF EXISTS `LorraraDsbTable`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Reads the table's live layout and compares it with the expected one. For example, if a
      // migration created only seven columns or left time nullable, the open fails with the
      // Expected and Found text.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsLorraraDsbTable: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsLorraraDsbTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("dataset", TableInfo.Column("dataset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("sdkVersion", TableInfo.Column("sdkVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("encoded", TableInfo.Column("encoded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("serviceKey", TableInfo.Column("serviceKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraDsbTable.put("keyVersion", TableInfo.Column("keyVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLorraraDsbTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLorraraDsbTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLorraraDsbTable: TableInfo = TableInfo("LorraraDsbTable", _columnsLorraraDsbTable, _foreignKeysLorraraDsbTable, _indicesLorraraDsbTable)
        val _existingLorraraDsbTable: TableInfo = TableInfo.read(db, "LorraraDsbTable")
        if (!_infoLorraraDsbTable.equals(_existingLorraraDsbTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |LorraraDsbTable(jp.co.weltalin.android.haas.lorrara.data.database.LorraraDsbTable).
              | Expected:
              |""".trimMargin() + _infoLorraraDsbTable + """
              |
              | Found:
              |""".trimMargin() + _existingLorraraDsbTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "baebe9bcc59083f54dd41f899cc3380d", "122d14794c156e4ba77f850ac1d54b9f")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! assumes the builder configuration always carries a factory, and that factory creates
    // the actual SQLite helper.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations are declared, so every upgrade comes from the manual migrations
    // added in DBExecutor.
    return ArrayList()
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet()
  }

  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap()
    // Records which type converters LorraraDsbDao_Impl requires, so Room can check that they were
    // provided.
    _typeConvertersMap.put(LorraraDsbDao::class.java, LorraraDsbDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }
}
