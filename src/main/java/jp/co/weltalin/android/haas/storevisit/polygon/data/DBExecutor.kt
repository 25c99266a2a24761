/*
 * Runs database work against one lazily built, process-wide Room database and wraps the outcome in
 * Result. execute gets the instance through getDB. On a corrupt-database or disk-full error, it
 * deletes the database file and clears the cached instance, so the next call builds a fresh one.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

internal object DBExecutor {

    private const val TAG = "DBExecutor"

    private const val DATABASE_NAME = "HaasSdkStorevisitPolygon"
    /**
     * Cached instance shared by execute and getDB; it is null until the first build and again
     * after a deletion.
     */
    private var sdkDatabase: SdkDatabase? = null

    suspend fun <T> execute(context: Context, block: suspend (database: SdkDatabase) -> T): Result<T> {
        try {
            val db = getDB(context)
            return Result.Success(block(db))
        } catch (e: Exception) {
            // SQLiteDatabaseCorruptException、SQLiteFullExceptionの場合はデータベースを削除する
            SdkLog.warn(TAG, "db error.", e)
            // Every caught exception ends as Result.Error; only the corrupt and full cases also
            // delete the database.
            when (e) {
                is SQLiteDatabaseCorruptException, is SQLiteFullException -> {
                    try {
                        SdkLog.info(TAG, "delete database.")
                        context.deleteDatabase(DATABASE_NAME)
                        // Clearing the cache makes getDB rebuild; otherwise the handle to the
                        // deleted database would keep being returned.
                        sdkDatabase = null
                    } catch (deleteException: Exception) {
                        SdkLog.warn(TAG, "deleted database failed.", deleteException)
                    }
                }
            }
            return Result.Error(e)
        }
    }

    internal fun getDB(context: Context): SdkDatabase {
        // Unlocked fast path; the second check inside the lock stops two threads from both
        // building an instance.
        sdkDatabase?.let {
            return it
        }
        // dbのインスタンスを生成する場合は一度にしかできない
        synchronized(DBExecutor) {
            sdkDatabase?.let {
                return it
            }
            val sdkDatabase = Room.databaseBuilder(
                context,
                SdkDatabase::class.java, DATABASE_NAME
            ).apply {
                // バージョン1からのmigration時はテーブルを作り直す設定
                fallbackToDestructiveMigrationFrom(1)
                // ダウングレード時にテーブルを作り直す設定
                fallbackToDestructiveMigrationOnDowngrade()
            }.build()
            DBExecutor.sdkDatabase = sdkDatabase
            return sdkDatabase
        }
    }
}
