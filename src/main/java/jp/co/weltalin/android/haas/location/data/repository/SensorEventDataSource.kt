/*
 * Stores battery temperature and pressure readings as rows in a local sensor event table, stamping
 * each with the current time and the installed Google Play services version, and reads, marks or
 * prunes those rows through DBExecutor. It also runs timed measurements. Each one builds a sensor
 * model, registers its receiver on the main dispatcher, consumes the returned channel on the IO
 * dispatcher, and unregisters in a finally block. Battery temperature readings stream to the
 * callback until a 60-second timeout, while pressure delivers at most one reading within 5
 * seconds. Each measurement call assigns a new instance to the matching lateinit model field.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.database.DBExecutor
import jp.co.weltalin.android.haas.location.data.database.SensorEventTable
import jp.co.weltalin.android.haas.location.data.sensor.BatteryTemperatureModelImpl
import jp.co.weltalin.android.haas.location.data.sensor.PressureModelImpl
import jp.co.weltalin.android.haas.location.model.BatteryTemperatureData
import jp.co.weltalin.android.haas.location.model.PressureData
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.location.util.HaasSensorEventStatusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

internal class SensorEventDataSource(
    private val context: Context,
    private val state: HaasSdkHaasState
) {
    companion object {
        private const val TAG = "SensorEventDataSource"
        private val TEMPERATURE_TIMEOUT_MSEC = TimeUnit.SECONDS.toMillis(60)
        private val PRESSURE_TIMEOUT_MSEC = TimeUnit.SECONDS.toMillis(5)
        /**
         * Five days, 432,000,000 ms, is subtracted from the current time to form the cutoff that
         * clearStatus passes to deleteByTimestamp.
         */
        private val SENSOR_DATA_EXPIRED = TimeUnit.DAYS.toMillis(5)
    }

    private lateinit var sensorEventModel: BatteryTemperatureModelImpl
    private lateinit var pressureEventModel: PressureModelImpl

    suspend fun addData(batteryTemperature: BatteryTemperatureData? = null, pressure: PressureData? = null) {
        val psVersion =
            runCatching {
                // A missing package or a null versionName throws inside runCatching, so ps_ver is
                // stored as null.
                val version = context.packageManager.getPackageInfo("com.google.android.gms", 0).versionName
                // Drop the build suffix in parentheses
                val index = version.indexOf("(")
                // For "23.10.15 (190400-123)" the index is 9, giving "23.10.15". A value that
                // starts with "(" has index 0 and is kept whole.
                if (index > 0) {
                    version.substring(0, index).trim()
                } else {
                    version
                }
            }.getOrNull()

        DBExecutor.execute(
            context
        ) { db ->
            db.sensorEventDao.insertAll(
                SensorEventTable(
                    battery_temperature = batteryTemperature?.let { it.battery_temperature },
                    pressure = pressure?.let { it.pressure },
                    timestamp = Date().time,
                    ps_ver = psVersion
                )
            )
        }
    }

    suspend fun selectAll(): List<SensorEventTable> {
        val ret = DBExecutor.execute(context) { db ->
            db.sensorEventDao.getAll()
        }
        // Any result other than Success, or Success with null data, gives an empty list. The cast
        // to List<SensorEventTable> is unchecked.
        return (ret as? Result.Success<*>)?.data as List<SensorEventTable>? ?: emptyList()
    }

    /**
     * Rows marked SEND_COMPLETE here are removed by the next clearStatus call.
     */
    suspend fun updateAlreadySent(idList: List<Int>) {
        DBExecutor.execute(context) { db ->
            db.sensorEventDao.updateStatus(SensorEventTable.SensorEventSendStatus.SEND_COMPLETE.value, idList)
        }
    }

    suspend fun deleteAll() {
        DBExecutor.execute(context) { db ->
            db.sensorEventDao.deleteAll()
        }
    }

    suspend fun clearStatus() {
        DBExecutor.execute(context) { db ->
            db.sensorEventDao.deleteByStatus(SensorEventTable.SensorEventSendStatus.SEND_COMPLETE.value)
            db.sensorEventDao.deleteByTimestamp(Date().time - SENSOR_DATA_EXPIRED)
        }
    }

    suspend fun getBatteryTemperatureData(callback: suspend (BatteryTemperatureData) -> Unit) {
        val startTime = System.currentTimeMillis()

        try {
            // On timeout, withTimeout throws TimeoutCancellationException, a
            // CancellationException, which the catch below absorbs so that the status still
            // reaches EventCompleted.
            withTimeout(TEMPERATURE_TIMEOUT_MSEC) {
                SdkLog.debug(TAG, "get sensor event data...")
                state.changeStatus(HaasSensorEventStatusType.EventStarted)

                sensorEventModel = BatteryTemperatureModelImpl(context)

                var sensorChannel: ReceiveChannel<BatteryTemperatureData>? = null
                // The receiver is registered on the main thread, and its channel is then read on
                // IO.
                withContext(Dispatchers.Main) {
                    sensorChannel = sensorEventModel.registerReceiver()
                }

                withContext(Dispatchers.IO) {
                    sensorChannel?.let { channel ->
                        for (event in channel) {
                            callback(event)
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Timeout ends the measurement without failing
        } finally {
            SdkLog.debug(TAG, "sensor check finish.")
            sensorEventModel.unregisterReceiver()
        }

        val elapsedTime = System.currentTimeMillis() - startTime
        SdkLog.debug(TAG, "elapsed time : $elapsedTime")
        // This line runs after both a timeout and a normal channel close, because the cancellation
        // is caught above.
        state.changeStatus(HaasSensorEventStatusType.EventCompleted)
    }

    suspend fun getPressure(callback: suspend (PressureData) -> Unit) {
        // withTimeoutOrNull returns null rather than throwing once 5 seconds pass. The inner
        // finally still unregisters the receiver.
        withTimeoutOrNull(PRESSURE_TIMEOUT_MSEC) {
            try {
                pressureEventModel = PressureModelImpl(context)

                var pressureChannel: ReceiveChannel<PressureData>? = null
                withContext(Dispatchers.Main) {
                    pressureChannel = pressureEventModel.registerReceiver()
                }

                withContext(Dispatchers.IO) {
                    // Only the first received value is reported
                    runCatching { pressureChannel?.receive() }.getOrNull()?.let {
                        callback(it)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation ends the measurement without failing
            } finally {
                pressureEventModel.unregisterReceiver()
            }
        }

    }
}
