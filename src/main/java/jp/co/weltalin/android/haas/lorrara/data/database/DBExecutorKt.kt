/*
 * Defines the upgrade steps DBExecutor applies when it opens the database. RENAME_1_TO_2 runs
 * outside Room before the build and moves the legacy lorrara file and its -shm and -wal side files
 * to the HaasSdkLorrara name. MIGRATION_1_TO_2 then deletes any lorrara files still present.
 * Version 3 adds LorraraDsbTable and version 4 drops LorraraTable.
 */
@file:JvmName("DBExecutorKt")

package jp.co.weltalin.android.haas.lorrara.data.database

import android.content.Context

import haas.FileUtils
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.io.File

import jp.co.weltalin.android.haas.core.util.SdkLog

// region migration
// データベースmigration
fun MIGRATION_1_TO_2(context: Context): Migration {
    // Runs after the rename, so any "lorrara" files still present are leftovers and are removed
    // rather than migrated.
    return object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            SdkLog.debug("DBExecutorMigration", "migrate lorrara. 1 -> 2")
            val dataDir = context.applicationInfo.dataDir

            val lorraraFiles = listOf(
                File("$dataDir/databases/lorrara"),
                File("$dataDir/databases/lorrara-shm"),
                File("$dataDir/databases/lorrara-wal"),
            )

            lorraraFiles.forEach { file ->
                if (file.exists()) {
                    SdkLog.debug("DBExecutorMigration", "deleted past files. ${file.path}")
                    // The delete result is not checked, so a file that cannot be removed stays in
                    // place and the migration still completes.
                    file.delete()
                }
            }
        }
    }
}

fun RENAME_1_TO_2(context: Context) {
    SdkLog.debug("DBExecutorMigration", "rename lorrara. 1 -> 2")
    val dataDir = context.applicationInfo.dataDir

    val lorraraFiles = listOf(
        File("$dataDir/databases/lorrara") to File("$dataDir/databases/HaasSdkLorrara"),
        File("$dataDir/databases/lorrara-shm") to File("$dataDir/databases/HaasSdkLorrara-shm"),
        File("$dataDir/databases/lorrara-wal") to File("$dataDir/databases/HaasSdkLorrara-wal"),
    )

    // If a HaasSdkLorrara database already exists, nothing is renamed, so an existing database is
    // never replaced by legacy files.
    if (File("$dataDir/databases/HaasSdkLorrara").exists()) return
    lorraraFiles.forEach { (from, to) ->
        if (from.exists()) {
            FileUtils.rename(from, to)
        }
    }
}

val MIGRATION_2_TO_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // These columns must match the layout that SdkDatabase_Impl checks on open, or opening a
        // migrated database fails validation.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `LorraraDsbTable` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `dataset` TEXT NOT NULL,
                `sdkVersion` TEXT NOT NULL,
                `encoded` TEXT NOT NULL,
                `data` TEXT NOT NULL,
                `serviceKey` TEXT NOT NULL,
                `time` INTEGER NOT NULL,
                `keyVersion` TEXT NOT NULL)
        """
        )
    }
}

/**
 * Removes the old table; LorraraDsbTable is the only table from version 4 on.
 */
val MIGRATION_3_TO_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS keeps this step from failing on a version-3 database that has no LorraraTable.
        database.execSQL("DROP TABLE IF EXISTS `LorraraTable`")
    }
}
// endregion
