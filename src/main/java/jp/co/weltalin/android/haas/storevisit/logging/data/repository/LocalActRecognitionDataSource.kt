/*
 * Stores and reads activity-transition rows through DBExecutor, turning any non-success Result
 * into a fallback value instead of an error. addData writes one row and returns its id, and
 * getData returns the first row found for a time, or null.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository

import android.content.Context
import com.google.android.gms.location.ActivityTransitionEvent
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.logging.data.database.ActRecognitionTable
import jp.co.weltalin.android.haas.storevisit.logging.data.database.DBExecutor

internal class LocalActRecognitionDataSource(val context: Context) {

    fun addData(event: ActivityTransitionEvent): Long {
        // The row's time is the wall clock at insertion, not the event's own elapsed-realtime
        // stamp.
        val data = ActRecognitionTable(
            activityType = event.activityType,
            transitionType = event.transitionType,
            time = System.currentTimeMillis()
        )
        // A failed insert returns 0L instead of throwing, so callers see 0 where an id was
        // expected.
        return when (val res = DBExecutor.exec(context) {
            actRecognitionDao.insert(data)
        }) {
            is Result.Success -> res.data
            else -> 0L
        }
    }

    /**
     * Null covers both a failed query and a query with no matching row.
     */
    suspend fun getData(time: Long): ActRecognitionTable? {
        return when (val result = DBExecutor.execute(context) { db ->
            db.actRecognitionDao.find(
                time = time,
                limit = 1
            ).firstOrNull()
        }) {
            is Result.Success -> result.data
            else -> null
        }
    }
}
