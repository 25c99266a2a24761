/*
 * Reads the oldest unsent history time through DBExecutor's suspending path and returns the DAO's
 * value on success and null on error, so callers cannot tell an error from having no unsent rows.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor

class LocalHistoryDataSource(
    private val context: Context
): HistoryDataSource {
    override suspend fun getOldestUnsentHistoryTime(): Long? =
        when (val result = DBExecutor.execute(context) { historyDao().findOldestUnsentHistoryTime() }) {
            is Result.Success -> result.data
            is Result.Error -> null
        }
}
