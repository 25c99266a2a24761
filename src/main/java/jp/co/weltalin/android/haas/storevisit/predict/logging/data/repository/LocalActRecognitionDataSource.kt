/*
 * Stores activity transition events in the act-recognition table and reads one back by time, both
 * through DBExecutor. Database errors come back as a 0 id or null instead of exceptions.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

import com.google.android.gms.location.ActivityTransitionEvent

import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor

class LocalActRecognitionDataSource(
    val context: Context
) {

    fun addData(event: ActivityTransitionEvent): Long {
        // The stored timestamp is the insertion time, not any time carried by the event.
        val currentTimeMillis = System.currentTimeMillis()
        val table = ActRecognitionTable(
            activityType = event.activityType,
            transitionType = event.transitionType,
            timestamp = currentTimeMillis
        )
        // The non-suspending exec is used because addData is not a suspend function. A failed
        // insert returns 0 rather than a row id.
        return when (val result = DBExecutor.exec(context) {
            actRecognitionDao().insert(table)
        }) {
            is Result.Success -> result.data
            is Result.Error -> 0
        }
    }

    suspend fun getData(time: Long): ActRecognitionTable? {
        return when (val result = DBExecutor.execute(context) {
            actRecognitionDao().find(time, 1).firstOrNull()
        }) {
            is Result.Success -> result.data
            is Result.Error -> null
        }
    }
}
