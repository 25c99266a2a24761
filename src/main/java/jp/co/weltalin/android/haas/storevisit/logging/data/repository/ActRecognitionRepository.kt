/*
 * Forwards activity-transition writes and time-based reads to a local data source built from the
 * given context, passing its results and nulls through unchanged.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

import android.content.Context
import com.google.android.gms.location.ActivityTransitionEvent
import jp.co.weltalin.android.haas.storevisit.logging.data.database.ActRecognitionTable

internal class ActRecognitionRepository(context: Context) {
    private val dataSource = LocalActRecognitionDataSource(context)

    suspend fun getData(time: Long): ActRecognitionTable? {
        return dataSource.getData(time)
    }

    /**
     * Drops the row id that the data source returns.
     */
    fun addData(event: ActivityTransitionEvent) {
        dataSource.addData(event)
    }
}
