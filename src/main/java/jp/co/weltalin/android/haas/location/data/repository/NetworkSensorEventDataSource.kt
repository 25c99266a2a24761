/*
 * Posts stored sensor rows to the sensor storage service: createJson maps each row into a
 * DataLakeDataSet that carries the app package name and a cookie, then addData sends it and
 * reduces the outcome to a Boolean.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context

import jp.co.weltalin.android.customlog.CustomLogEICookieManager
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.database.SensorEventTable
import jp.co.weltalin.android.haas.location.data.network.SensorEventStorageApi
import jp.co.weltalin.android.haas.location.model.DataLakeDataSet
import jp.co.weltalin.android.haas.location.model.SensorData
import jp.co.weltalin.android.haas.location.model.SensorDataStorageSendData
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

internal class NetworkSensorEventDataSource(
    context: Context,
    val state: HaasSdkHaasState
) {
    private val packageName = context.packageName
    /**
     * Read once per instance, so every payload this object builds carries the same cookie value.
     */
    private val customLoggerEICookie = CustomLogEICookieManager(context).getEICookie()

    suspend fun addData(data: List<SensorEventTable>): Boolean {

        val sendData = createJson(data)
        // Any thrown error, network or otherwise, is logged and reported as false rather than
        // rethrown.
        val result = try {
            SensorEventStorageApi.send(sendData).await()
        } catch (throwable: Throwable) {
            SdkLog.warn(TAG, "request failed.", throwable)
            return false
        }
        SdkLog.debug(TAG, "response body : ${result.body()}")
        SdkLog.debug(TAG, "Response raw : ${result.raw()}")

        // True only for HTTP status 200..299; any other reply returns false without throwing.
        return result.raw().isSuccessful
    }

    private fun createJson(data: List<SensorEventTable>): SensorDataStorageSendData {

        // One DataLakeDataSet per row, in list order; an empty list still produces a payload, with
        // an empty data list.
        val sendData = data.map { value ->
            DataLakeDataSet(
                data = SensorData(
                    value.batteryTemperature,
                    value.pressure,
                    value.timestamp / 1000,
                    customLoggerEICookie,
                    value.playServiceVer,
                    packageName
                )
            )
        }

        return SensorDataStorageSendData(sendData, TOKEN)
    }

    companion object {
        private const val TOKEN = "YOUR_SENSOR_STORAGE_TOKEN"
        private val TAG = NetworkSensorEventDataSource::class.java.simpleName
    }
}
