/*
 * Defines the Room steps that take the store-visit database from version 3 to 8, plus a helper
 * that copies the old database files to a new name. Versions 3 to 7 change tables in place, while
 * 7→8 only deletes the old storevisit files. RENAME_7_TO_8 must run before that deletion, because
 * once MIGRATION_7_TO_8 has run there is nothing left to copy.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import java.util.UUID
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * Has no SQL, but Room still needs a registered step to open a version 3 database as version 4.
 */
internal val MIGRATION_3_TO_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 3 to 4 migration is Nothing to do.
    }
}

internal val MIGRATION_4_TO_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Remove HaasGpsTable and SensorEventTable
        database.execSQL("DROP TABLE IF EXISTS `HaasGpsTable`")
        database.execSQL("DROP TABLE IF EXISTS `SensorEventTable`")
    }
}

internal val MIGRATION_5_TO_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only allows adding a NOT NULL column when it has a default, so existing rows
        // first get an empty uuid that the loop below replaces.
        database.execSQL("ALTER TABLE HistoryTable ADD COLUMN uuid TEXT NOT NULL DEFAULT ''")

        // Assign a random uuid to each row
        val cursor = database.query("SELECT historyId FROM `HistoryTable`")
        cursor.use {
            // On an empty table moveToFirst returns false, and no update runs.
            if (it.moveToFirst()) {
                do {
                    val hid = it.getLong(0)
                    val uuid = UUID.randomUUID().toString()
                    database.execSQL("UPDATE `HistoryTable` SET uuid = ? WHERE historyId = ?", arrayOf(uuid, hid))
                } while (it.moveToNext())
            }
        }

    }
}

internal val MIGRATION_6_TO_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping the table first discards existing BLE rows. The new key allows one row per
        // address per history, and rows are removed when their history row is deleted.
        database.execSQL("DROP TABLE IF EXISTS `BleTable`")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BleTable` (
                `historyId` INTEGER NOT NULL,
                `name` TEXT NOT NULL,
                `address` TEXT NOT NULL,
                `rssi` INTEGER NOT NULL,
                `adv` TEXT NOT NULL,
                `timestamp` INTEGER NOT NULL,
            PRIMARY KEY(`historyId`, `address`),
            FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )
        """
        )
    }
}

/**
 * A function rather than a value, because the file paths depend on the Context's data directory.
 */
internal fun MIGRATION_7_TO_8(context: Context) = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        SdkLog.debug("DBExecutorMigration", "migrate storevisit. 7 -> 8")
        val dataDir = context.applicationInfo.dataDir

        val deleteList = listOf(
            File("$dataDir/databases/storevisit"),
            File("$dataDir/databases/storevisit-shm"),
            File("$dataDir/databases/storevisit-wal")
        )

        deleteList.forEach { file ->
            if (file.exists()) {
                SdkLog.debug("DBExecutorMigration", "deleted past files. ${file.path}")
                file.delete()
            }
        }
    }
}

// 旧DBファイルを新しいファイル名へコピー
internal fun RENAME_7_TO_8(context: Context) {
    SdkLog.debug("DBExecutorMigration", "rename storevisit. 7 -> 8")
    val dataDir = context.applicationInfo.dataDir

    // Skipped once the new main file exists, so earlier copies are not overwritten; copyTo without
    // overwrite throws if a target exists.
    if (!File("$dataDir/databases/HaasSdkStorevisit").exists()) {
        var moveBeforeDbFile = File("$dataDir/databases/storevisit")
        if(moveBeforeDbFile.exists()) {
            moveBeforeDbFile.copyTo(
                File("$dataDir/databases/HaasSdkStorevisit")
            )
        }

        // The -shm and -wal files are copied as well, since writes still held in the write-ahead
        // log belong to the database.
        moveBeforeDbFile = File("$dataDir/databases/storevisit-shm")
        if(moveBeforeDbFile.exists()) {
            moveBeforeDbFile.copyTo(
                File("$dataDir/databases/HaasSdkStorevisit-shm")
            )
        }

        moveBeforeDbFile = File("$dataDir/databases/storevisit-wal")
        if(moveBeforeDbFile.exists()) {
            moveBeforeDbFile.copyTo(
                File("$dataDir/databases/HaasSdkStorevisit-wal")
            )
        }
    }
}
