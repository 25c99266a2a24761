package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import android.net.wifi.ScanResult
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toPoint
import jp.co.weltalin.storevisit.moment.common.entity.Point

internal class LocalPointDataSource(private val context: Context) {
    suspend fun addData(
        wifi: List<ScanResult>?,
        gps: LocationResult?,
        sensor: SerializeSensorData?,
        createTime: Long,
        appState: AppState
    ): Long {
        // The insert runs inside the DBExecutor block, whose receiver is passed on so history and
        // sensor rows are written in one transaction.
        val result = DBExecutor.execute(context) {
            historyDao().insertHistoryAndSensorInTransaction(
                this, wifi, gps, sensor, createTime, appState
            )
        }

        // Any non-success result from the database collapses to 0, so callers cannot tell a failed
        // insert from a returned value of 0.
        return (result as? Result.Success)?.data ?: 0
    }

    suspend fun deleteData(to: Long) {
        DBExecutor.execute(context) {
            historyDao().deleteDataInTransaction(this, to)
        }
    }

    suspend fun deleteSentData() {
        DBExecutor.execute(context) {
            historyDao().deleteSentDataInTransaction(this)
        }
    }

    suspend fun getUnsentData(from: Long, to: Long): List<Point> {
        val result = DBExecutor.execute(context) {
            historyDao().findUnsentPointData(from, to)
        }
        // A failed or non-success query yields an empty list rather than an error, so a failure
        // looks the same as having nothing unsent in the range.
        return (result as? Result.Success)?.data?.map {
            it.toPoint()
        } ?: listOf()
    }

    suspend fun updateSendTime(from: Long, to: Long): Int {
        val result = DBExecutor.execute(context) {
            historyDao().updateSendTime(from, to)
        }
        // Returns 0 when the update fails, the same value as when no rows matched from..to.
        return (result as? Result.Success)?.data ?: 0
    }
}
