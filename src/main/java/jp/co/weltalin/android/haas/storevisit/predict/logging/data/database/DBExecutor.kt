/*
 * Keeps one lazily built Room database and runs caller blocks on it, returning Result.Success or
 * Result.Error rather than throwing. Both exec and execute get the instance through getDB. After a
 * storage-full or corruption error, execute also deletes the database file and drops the cached
 * instance, so the next call rebuilds an empty database.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Room
import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException


import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

object DBExecutor {

    private val TAG = DBExecutor::class.java.simpleName

    private const val DATABASE_NAME = "HaasSdkStorevisit"
    private var sdkDatabase: SdkDatabase? = null

    private fun getDB(context: Context): SdkDatabase {
        // The cache is checked before the lock and again inside it, so concurrent first callers
        // build only one instance.
        return sdkDatabase ?: synchronized(this) {
            sdkDatabase ?: Room.databaseBuilder(
                context,
                SdkDatabase::class.java,
                DATABASE_NAME
            )
                // Files under the old database name are moved before the database is opened.
                .also { RENAME_7_TO_8(context) }
                // schema versions 1 and 2 are dropped and recreated instead of migrated
                .fallbackToDestructiveMigrationFrom(1, 2)
                .fallbackToDestructiveMigrationOnDowngrade()
                .addMigrations(MIGRATION_3_TO_4)
                .addMigrations(MIGRATION_4_TO_5)
                .addMigrations(MIGRATION_5_TO_6)
                .addMigrations(MIGRATION_6_TO_7)
                .addMigrations(MIGRATION_7_TO_8(context))
                .build()
                .also { sdkDatabase = it }
        }
    }

    fun clear(context: Context) {
        // This call is not wrapped like exec and execute, so any exception here reaches the
        // caller.
        getDB(context).clearAllTables()
    }

    fun <T> exec(context: Context, block: SdkDatabase.() -> T): Result<T> {
        return try {
            val result = block(getDB(context))
            Result.Success(result)
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            Result.Error(e)
        }
    }

    suspend fun <T> execute(context: Context, block: suspend SdkDatabase.() -> T): Result<T> {
        return try {
            Result.Success(block(getDB(context)))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            when (e) {
                // デバイスの空き容量不足や障害時にdatabaseファイルが削除される
                is SQLiteFullException, is SQLiteDatabaseCorruptException -> {
                    try {
                        SdkLog.info(TAG, "delete database.")
                        context.deleteDatabase(DATABASE_NAME)
                        // Without this, the next getDB would keep returning the instance whose
                        // file was just deleted.
                        sdkDatabase = null
                    } catch (e: Exception) {
                        SdkLog.warn(TAG, "deleted database failed.", e)
                    }
                }
            }
            Result.Error(e)
        }
    }
}
