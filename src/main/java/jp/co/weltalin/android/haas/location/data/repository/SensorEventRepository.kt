/*
 * Fronts sensor-event storage: writes, reads, status updates and cleanup go to the local
 * SensorEventDataSource, and only postData uses the network source. Posting does not mark rows as
 * sent; that takes a separate completed call with the row ids.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context

import jp.co.weltalin.android.haas.location.data.database.SensorEventTable
import jp.co.weltalin.android.haas.location.model.BatteryTemperatureData
import jp.co.weltalin.android.haas.location.model.PressureData
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

class SensorEventRepository(context: Context, state: HaasSdkHaasState) {
    private val localDataSource: SensorEventDataSource = SensorEventDataSource(context, state)
    private val networkDataSource: NetworkSensorEventDataSource = NetworkSensorEventDataSource(context, state)

    suspend fun addData(batteryTemperature: BatteryTemperatureData) {
        localDataSource.addData(batteryTemperature)
    }

    suspend fun addData(pressure: PressureData) {
        localDataSource.addData(pressure = pressure)
    }

    suspend fun postData(data: List<SensorEventTable>): Boolean {
        return networkDataSource.addData(data)
    }

    /**
     * Separate from postData, so rows stay unmarked unless their ids are passed here.
     */
    suspend fun completed(idList: List<Int>) {
        localDataSource.updateAlreadySent(idList)
    }

    /**
     * Results arrive through the callback rather than a return value, and the callback can receive
     * null.
     */
    suspend fun getBatteryTemperature(callback: suspend (BatteryTemperatureData?) -> Unit) {
        localDataSource.getBatteryTemperatureData(callback)
    }

    suspend fun getPressure(callback: suspend (PressureData?) -> Unit) {
        localDataSource.getPressure(callback)
    }

    suspend fun getAllData(): List<SensorEventTable> {
        return localDataSource.selectAll()
    }

    /**
     * Delegates to clearStatus, not to a delete; deleteAll below is the call that removes rows.
     */
    suspend fun cleanOldData() {
        localDataSource.clearStatus()
    }

    suspend fun deleteAll() {
        localDataSource.deleteAll()
    }
}
