/*
 * Keeps one lazily built location database and runs caller blocks on it, wrapping the result or
 * any exception in Result. getDB builds the instance and caches it in sdkDatabase, and execute,
 * exec and clear all go through it. Only execute reacts to a corrupt or full database: it deletes
 * the file and drops the cached instance, so the next call rebuilds from an empty file.
 */
package jp.co.weltalin.android.haas.location.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

internal object DBExecutor {

    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "HaasSdkLocation"

    private var sdkDatabase: SdkDatabase? = null

    private fun getDB(context: Context): SdkDatabase =
        sdkDatabase ?: synchronized(this) {
            sdkDatabase ?: Room.databaseBuilder(
                context,
                SdkDatabase::class.java,
                DATABASE_NAME
            ).apply {
                // Runs at once while the builder is being set up, before Room opens the file, so a
                // legacy file is already under the new name when it is opened.
                RENAME_1_TO_2(context)
                addMigrations(MIGRATION_1_TO_2(context))
                addMigrations(MIGRATION_2_TO_3)
                addMigrations(MIGRATION_3_TO_4)
                addMigrations(MIGRATION_4_TO_5)
                fallbackToDestructiveMigrationOnDowngrade()
            }.build().also {
                sdkDatabase = it
            }
        }

    suspend fun <T> execute(
        context: Context,
        block: suspend (SdkDatabase) -> T
    ): Result<T> {
        try {
            return Result.Success(block.invoke(getDB(context)))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            if (e is SQLiteDatabaseCorruptException || e is SQLiteFullException) {
                try {
                    SdkLog.info(TAG, "delete database.")
                    context.deleteDatabase(DATABASE_NAME)
                    // Without this reset, later calls would keep reusing the instance built for
                    // the deleted file.
                    sdkDatabase = null
                } catch (e: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", e)
                }
            }
            return Result.Error(e)
        }
    }

    fun <T> exec(
        context: Context,
        block: (SdkDatabase) -> T
    ): Result<T> {
        return try {
            Result.Success(block.invoke(getDB(context)))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            Result.Error(e)
        }
    }

    fun clear(context: Context) {
        getDB(context).clearAllTables()
    }
}
