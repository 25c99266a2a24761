/*
 * Forwards the oldest-unsent-history-time query to a LocalHistoryDataSource it builds from the
 * given Context.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

class HistoryRepository(context: Context) {
    private val dataSource: LocalHistoryDataSource = LocalHistoryDataSource(context)
    suspend fun getOldestUnsentHistoryTime(): Long? = dataSource.getOldestUnsentHistoryTime()
}
