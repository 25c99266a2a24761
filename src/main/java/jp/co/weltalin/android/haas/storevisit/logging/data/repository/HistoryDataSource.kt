/*
 * Contract for reading the time of the oldest unsent history record.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

internal interface HistoryDataSource {
    suspend fun getOldestUnsentHistoryTime(): Long?
}
