/*
 * Lazily builds one shared Room database named HaasSdkLorrara and runs caller blocks against it,
 * returning Result.Success or Result.Error instead of throwing. The first getDB call renames
 * legacy files, registers the migrations in version order and caches the instance, and both
 * execute and clear go through it. When a block fails with corruption or a full disk, the file is
 * deleted and the cache emptied so the next call rebuilds it.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException

import androidx.room.Room

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * DBExecutor
 *
 * エラー処理や遷移処理を行う
 */
internal object DBExecutor {
    private val TAG = DBExecutor::class.java.simpleName
    private const val DATABASE_NAME = "HaasSdkLorrara"

    private var sdkDatabase: SdkDatabase? = null

    /** データベース取得 */
    private fun getDB(context: Context): SdkDatabase {
        // The outer read skips locking once the database is cached, and the inner read stops two
        // threads that both saw null from building two instances.
        return sdkDatabase ?: synchronized(DBExecutor) {
            sdkDatabase ?: Room.databaseBuilder(
                context,
                SdkDatabase::class.java,
                DATABASE_NAME
            ).apply {
                // Runs before build so legacy "lorrara" files already carry the new name when Room
                // opens the database and migrates from version 1.
                RENAME_1_TO_2(context)
                addMigrations(MIGRATION_1_TO_2(context))
                addMigrations(MIGRATION_2_TO_3)
                addMigrations(MIGRATION_3_TO_4)
                allowMainThreadQueries()
                fallbackToDestructiveMigrationOnDowngrade()
            }.build().also { sdkDatabase = it }
        }
    }

    /** データベース内容のクリア */
    fun clear(context: Context) {
        getDB(context).clearAllTables()
    }

    suspend fun <T> execute(context: Context, block: suspend (SdkDatabase) -> T): Result<T> =
        try {
            Result.Success(block(getDB(context)))
        } catch (e: Exception) {
            SdkLog.warn(TAG, "db error.", e)
            when (e) {
                is SQLiteDatabaseCorruptException,
                is SQLiteFullException -> {
                    try {
                        SdkLog.info(TAG, "delete database.")
                        context.deleteDatabase(DATABASE_NAME)
                        // Clearing the cache makes the next getDB build a new database instead of
                        // reusing the handle to the deleted file.
                        sdkDatabase = null
                    } catch (e: Exception) {
                        SdkLog.warn(TAG, "deleted database failed.", e)
                    }
                }
                else -> Unit
            }
            Result.Error(e)
        }
}
