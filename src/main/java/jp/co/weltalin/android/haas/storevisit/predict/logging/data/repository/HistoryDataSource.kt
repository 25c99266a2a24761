/*
 * Abstraction for reading the time of the oldest unsent history record, or null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

interface HistoryDataSource {
    suspend fun getOldestUnsentHistoryTime(): Long?
}
