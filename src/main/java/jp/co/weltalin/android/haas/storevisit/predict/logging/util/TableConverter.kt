@file:JvmName("TableConverterKt")

package jp.co.weltalin.android.haas.storevisit.predict.logging.util

import android.location.Location
import android.net.wifi.ScanResult
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable

/**
 * Rows that HistoryDao.insertHistoryAndSensorInTransaction writes under one history id.
 */
@Suppress("DEPRECATION")
fun ScanResult.toWifiTable(historyId: Long): WifiTable = WifiTable(
    historyId = historyId,
    ssid = SSID ?: "",
    bssid = BSSID ?: "",
    rssi = level,
    frequency = frequency,
    timestamp = System.currentTimeMillis()
)

fun Location.toGpsTable(historyId: Long, appState: AppState?): GpsTable = GpsTable(
    historyId = historyId,
    lat = latitude,
    lng = longitude,
    altitude = altitude,
    bearing = bearing,
    speed = speed,
    accuracy = accuracy,
    horizontalAccuracy = accuracy,
    timestamp = time,
    appState = appState ?: AppState.UNKNOWN
)

fun SerializeSensorData.toSensorTable(historyId: Long): SensorTable = SensorTable(
    historyId = historyId,
    pressure = press,
    accelerometerX = accelerometer.x,
    accelerometerY = accelerometer.y,
    accelerometerZ = accelerometer.z,
    magneticX = magnetic.x,
    magneticY = magnetic.y,
    magneticZ = magnetic.z,
    timestamp = System.currentTimeMillis()
)
