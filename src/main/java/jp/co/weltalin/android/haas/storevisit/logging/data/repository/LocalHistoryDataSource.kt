/*
 * Implements HistoryDataSource by querying the local database through DBExecutor.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.logging.data.database.DBExecutor

internal class LocalHistoryDataSource(private val context: Context) : HistoryDataSource {

    override suspend fun getOldestUnsentHistoryTime(): Long? {
        // A failed query and an absent time both come back as null, so callers cannot tell them
        // apart.
        return when (val result = DBExecutor.execute(context) { db ->
            db.historyDao.findOldestUnsentHistoryTime()
        }) {
            is Result.Success -> result.data
            else -> null
        }
    }
}
