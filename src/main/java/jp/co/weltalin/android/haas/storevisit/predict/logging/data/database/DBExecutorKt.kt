/*
 * Defines the schema migrations and the file rename that DBExecutor registers on its database
 * builder. The numbered migrations take a version 3 or later schema to version 8 by dropping old
 * tables, adding a per-row uuid and rebuilding BleTable. RENAME_7_TO_8 moves old-name files to the
 * current name, and MIGRATION_7_TO_8 deletes any old-name files still left when Room upgrades from
 * 7.
 */
@file:JvmName("DBExecutorKt")

package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context


import java.io.File
import java.util.UUID

import jp.co.weltalin.android.haas.core.util.SdkLog

internal val MIGRATION_3_TO_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema change for this version.
    }
}

internal val MIGRATION_4_TO_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                DROP TABLE IF EXISTS `HaasGpsTable`
            """.trimIndent()
        )
        database.execSQL(
            """
                DROP TABLE IF EXISTS `SensorEventTable`
            """.trimIndent()
        )
    }
}

val MIGRATION_5_TO_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The empty-string default fills existing rows so the NOT NULL column can be added, and
        // the loop below then replaces it.
        database.execSQL(
            """
                ALTER TABLE HistoryTable ADD COLUMN uuid TEXT NOT NULL DEFAULT ''
            """.trimIndent()
        )

        // Each row gets its own random UUID through one UPDATE per historyId, so three rows get
        // three distinct values and an empty table gets none.
        database.query("SELECT historyId FROM `HistoryTable`").use { histories ->
            if (histories.moveToFirst()) {
                do {
                    database.execSQL(
                        "UPDATE `HistoryTable` SET uuid = ? WHERE historyId = ?",
                        arrayOf(
                            UUID.randomUUID().toString(),
                            histories.getLong(0)
                        )
                    )
                } while (histories.moveToNext())
            }
        }
    }
}

val MIGRATION_6_TO_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // BleTable is dropped and recreated rather than altered, so its rows do not survive, and
        // the composite key allows one row per address within each history.
        database.execSQL("DROP TABLE IF EXISTS `BleTable`".trimIndent())
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `BleTable` (
                `historyId` INTEGER NOT NULL,
                `name` TEXT NOT NULL,
                `address` TEXT NOT NULL,
                `rssi` INTEGER NOT NULL,
                `adv` TEXT NOT NULL,
                `timestamp` INTEGER NOT NULL,
            PRIMARY KEY(`historyId`, `address`),
            FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )
        """)
    }
}

/**
 * This is a function rather than a value, so each call builds a new Migration bound to the given
 * context for its data directory.
 */
fun MIGRATION_7_TO_8(context: Context) = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        SdkLog.debug("DBExecutorMigration", "migrate storevisit. 7 -> 8")
        val applicationInfo = context.applicationInfo
        val dataDir = applicationInfo.dataDir
        val pastFiles = arrayOf(
            File("$dataDir/databases/storevisit"),
            File("$dataDir/databases/storevisit-shm"),
            File("$dataDir/databases/storevisit-wal")
        )
        pastFiles.forEach { pastFile ->
            if (pastFile.exists()) {
                SdkLog.debug("DBExecutorMigration", "deleted past files. ${pastFile.path}")
                pastFile.delete()
            }
        }
    }
}

fun RENAME_7_TO_8(context: Context) {
    SdkLog.debug("DBExecutorMigration", "rename storevisit. 7 -> 8")

    val applicationInfo = context.applicationInfo
    val dataDir = applicationInfo.dataDir
    // This name must stay equal to DATABASE_NAME in DBExecutor for the renamed files to be opened.
    val nextFile = File("$dataDir/databases/HaasSdkStorevisit")

    // Once the new-name file exists nothing is renamed, including the -shm and -wal files, so
    // later builds return here.
    if (nextFile.exists()) return

    val oldFile = File("$dataDir/databases/storevisit")
    if (oldFile.exists()) {
        oldFile.renameTo(nextFile)
    }

    val oldShmFile = File("$dataDir/databases/storevisit-shm")
    if (oldShmFile.exists()) {
        oldShmFile.renameTo(File("$dataDir/databases/HaasSdkStorevisit-shm"))
    }

    val oldWalFile = File("$dataDir/databases/storevisit-wal")
    if (oldWalFile.exists()) {
        oldWalFile.renameTo(File("$dataDir/databases/HaasSdkStorevisit-wal"))
    }
}
