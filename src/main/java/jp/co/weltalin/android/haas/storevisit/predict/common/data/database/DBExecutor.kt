/*
 * Runs database work against one lazily built Room database cached in a process-wide object.
 * execute gets the database from getDB, runs the caller's block, and wraps either its value or any
 * exception in Result. On corruption or a full disk, it deletes the database file and clears the
 * cache, so the next call rebuilds it.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import androidx.room.Room

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * DB処理を実行するオブジェクト。
 */
internal object DBExecutor {
    /**
     * Cached instance. It is read without the lock on the fast path, set only inside the lock in
     * getDB, and cleared by execute after the file is deleted.
     */
    private var sdkDatabase: SdkDatabase? = null

    /** DB name*/
    private const val DATABASE_NAME = "HaasSdkPredictEdge"

    /**
     * getDB deletes a database with this name each time it builds a new instance.
     */
    private const val LEGACY_DATABASE_NAME = "HaasSdkStorevisitPolygon"

    /** クラス名*/
    private const val TAG = "DBExecutor"

    /**
     * DB処理を実行する。
     * @param context アプリケーションコンテキスト。
     * @param block 実行したい処理。データを返す。
     */
    suspend fun <T> execute(context: Context, block: suspend (SdkDatabase) -> T): Result<T> {
        try {
            val db = getDB(context)
            return Result.Success(block(db))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)

            // Only these two failures drop the database. Any other exception leaves the file and
            // the cached instance in place and is only returned as Result.Error.
            if (e is SQLiteDatabaseCorruptException || e is SQLiteFullException) {
                try {
                    SdkLog.info(TAG, "delete database.")
                    context.deleteDatabase(DATABASE_NAME)
                    // Cleared so the next getDB builds a fresh instance rather than reusing the
                    // one bound to the deleted file.
                    sdkDatabase = null
                } catch (ex: Exception) {
                    SdkLog.warn(TAG, "deleted database failed.", ex)
                }
            }
            return Result.Error(e)
        }
    }

    /**
     * SDK用のDBを取得する。
     *
     *  @param context アプリケーションコンテキスト。
     *  @return SDK用のDB。
     */
    internal fun getDB(context: Context): SdkDatabase {
        sdkDatabase?.let { return it }
        synchronized(this) {
            // Checked again under the lock so that two threads that both missed the fast path
            // build only one instance.
            sdkDatabase?.let { return it }

            val db = Room.databaseBuilder(
                context,
                SdkDatabase::class.java,
                DATABASE_NAME
            ).apply {
                // A downgrade to a lower schema version drops and recreates the tables instead of
                // failing.
                fallbackToDestructiveMigrationOnDowngrade()
            }.build()
            sdkDatabase = db

            try {
                context.deleteDatabase(LEGACY_DATABASE_NAME)
            } catch (t : Throwable) {
                // 旧DBの削除失敗は無視する
            }

            return db
        }
    }
}
