/*
 * Holds the upgrade steps for the location database, which the builder in DBExecutor registers in
 * order. RENAME_1_TO_2 is a plain function that runs before Room opens anything. It moves the
 * legacy location file and its -shm and -wal companions to the HaasSdkLocation names, but only
 * when no HaasSdkLocation file exists yet. MIGRATION_1_TO_2 runs no SQL and deletes any legacy
 * files still on disk, for example when the rename was skipped because the new file already
 * existed. Each later migration changes one table, so a version 2 database passes through 2→3, 3→4
 * and 4→5 in turn.
 */
@file:JvmName("DBExecutorKt")

package jp.co.weltalin.android.haas.location.data.database

import android.content.Context
import haas.FileUtils
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import jp.co.weltalin.android.haas.core.util.SdkLog
import java.io.File

fun MIGRATION_1_TO_2(context: Context): Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        SdkLog.debug("DBExecutorMigration", "migrate location. 1 -> 2")
        // The paths are built from the app data directory, so this migration relies on the Context
        // captured when MIGRATION_1_TO_2 was called.
        val files = context.applicationInfo.dataDir.let {
            arrayOf(
                File("$it/databases/location"),
                File("$it/databases/location-shm"),
                File("$it/databases/location-wal")
            )
        }.asList()
        files.forEach { file ->
            if (file.exists()) {
                SdkLog.debug("DBExecutorMigration", "deleted past files. ${file.path}")
                file.delete()
            }
        }
    }
}

fun RENAME_1_TO_2(context: Context) {
    SdkLog.debug("DBExecutorMigration", "rename location. 1 -> 2")
    context.applicationInfo.dataDir.let { dataDir ->
        if (!File("$dataDir/databases/HaasSdkLocation").exists()) {
            File("$dataDir/databases/location").also { location ->
                if (location.exists()) {
                    FileUtils.move(
                        location,
                        File("$dataDir/databases/HaasSdkLocation")
                    )
                }
            }

            File("$dataDir/databases/location-shm").also { location ->
                if (location.exists()) {
                    FileUtils.move(
                        location,
                        File("$dataDir/databases/HaasSdkLocation-shm")
                    )
                }
            }

            File("$dataDir/databases/location-wal").also { location ->
                if (location.exists()) {
                    FileUtils.move(
                        location,
                        File("$dataDir/databases/HaasSdkLocation-wal")
                    )
                }
            }
        }
    }
}

val MIGRATION_2_TO_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column set matches what SdkDatabase_Impl creates and validates for this table, so a
        // migrated database passes the schema check.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `SecuredHaasGpsTable` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `g` TEXT NOT NULL,
                `acc` REAL NOT NULL,
                `ts` INTEGER NOT NULL,
                `time` INTEGER NOT NULL,
                `keyVersion` TEXT NOT NULL)
        """
        )
    }
}

val MIGRATION_3_TO_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `HaasGpsTable`")
    }
}

internal val MIGRATION_4_TO_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `SensorEventTable`")
    }
}
