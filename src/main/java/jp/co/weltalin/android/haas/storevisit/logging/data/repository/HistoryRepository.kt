/*
 * Delegates the oldest-unsent-history-time query to a local data source built from the context,
 * passing null through.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

import android.content.Context

internal class HistoryRepository(context: Context) {

    private val dataSource = LocalHistoryDataSource(context)

    suspend fun getOldestUnsentHistoryTime(): Long? {
        return dataSource.getOldestUnsentHistoryTime()
    }
}
