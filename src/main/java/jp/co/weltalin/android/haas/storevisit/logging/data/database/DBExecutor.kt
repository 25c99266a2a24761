/*
 * Holds one lazily built Room database for store-visit logging and runs caller blocks against it.
 * Errors are logged as warnings and returned as Result.Error instead of being thrown. getDB builds
 * the database once, under a lock, with its migration and destructive-fallback rules. exec runs
 * plain blocks. execute runs suspending blocks and, on corruption or a full disk, deletes the
 * database file and drops the cached instance. clear lets its exceptions through.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException

import androidx.room.Room

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

internal object DBExecutor {

    private const val TAG = "DBExecutor"
    private const val DATABASE_NAME = "HaasSdkStorevisit"

    private var sdkDatabase: SdkDatabase? = null

    private fun getDB(context: Context): SdkDatabase {
        return sdkDatabase ?: synchronized(this) {
            sdkDatabase ?: Room.databaseBuilder(context, SdkDatabase::class.java, DATABASE_NAME)
                    .also { RENAME_7_TO_8(context) }
                    // schema versions 1 and 2 are dropped and recreated instead of migrated
                    .fallbackToDestructiveMigrationFrom(1, 2)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addMigrations(MIGRATION_3_TO_4)
                    .addMigrations(MIGRATION_4_TO_5)
                    .addMigrations(MIGRATION_5_TO_6)
                    .addMigrations(MIGRATION_6_TO_7)
                    .addMigrations(MIGRATION_7_TO_8(context))
                    .build().also {
                        sdkDatabase = it
                    }
        }
    }

    fun <T> exec(context: Context, block: (db: SdkDatabase) -> T): Result<T> {
        return try {
            val db = getDB(context)
            // The try also covers getDB, so a failed build returns Result.Error as well.
            Result.Success(block(db))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            Result.Error(e)
        }
    }

    suspend fun <T> execute(context: Context, block: suspend (db: SdkDatabase) -> T): Result<T> {
        return try {
            val db = getDB(context)
            Result.Success(block(db))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            if (e is SQLiteDatabaseCorruptException || e is SQLiteFullException) {
                try {
                    SdkLog.info(TAG, "delete database.")
                    context.deleteDatabase(DATABASE_NAME)
                    // Dropping the cache makes getDB build a new database on the next call.
                    sdkDatabase = null
                } catch (e: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", e)
                }
            }
            Result.Error(e)
        }
    }

    fun clear(context: Context) {
        // Has no try/catch, so any failure reaches the caller.
        getDB(context).clearAllTables()
    }
}
