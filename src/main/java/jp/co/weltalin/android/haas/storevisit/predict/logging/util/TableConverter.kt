/*
 * Converts scan, location and sensor readings into the rows stored under one history id, and turns
 * a stored set of rows back into the Point that is sent. Each writer takes the history id from its
 * caller. toPoint reads only the first gps row and the first sensor row of a LocalPointData.
 */
@file:JvmName("TableConverterKt")

package jp.co.weltalin.android.haas.storevisit.predict.logging.util

import android.location.Location
import android.net.wifi.ScanResult
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData
import jp.co.weltalin.storevisit.moment.common.entity.Gps
import jp.co.weltalin.storevisit.moment.common.entity.Point
import jp.co.weltalin.storevisit.moment.common.entity.Wifi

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

/**
 * The fix keeps its own time, while the wifi and sensor rows are stamped at conversion. The one
 * accuracy value fills both accuracy columns, and a null app state is stored as UNKNOWN.
 */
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

/**
 * Pressure comes from the press field; the timestamp is the time of conversion, not of the sample.
 */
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

/**
 * One stored sample (the history row with its wifi, gps and sensor rows) as the Point that is sent.
 * The rows hold no activity and no BLE scan: the activity is UNKNOWN until the sender fills it in.
 */
fun LocalPointData.toPoint(): Point = Point(
    uuid = history.uuid,
    time = history.createTime,
    activity = ActRecognitionTable.ActivityType.UNKNOWN.name,
    pressure = sensorList.firstOrNull()?.pressure?.toDouble() ?: 0.0,
    gps = gpsList.firstOrNull()?.let {
        // Only the first gps row is used, so a sample without gps rows has a null gps. A sample
        // without sensor rows gets a pressure of 0.0.
        Gps(lat = it.lat, lon = it.lng, accuracy = it.accuracy.toDouble(), altitude = it.altitude)
    },
    wifi = wifiList.map {
        // Every wifi row becomes one Wifi, in the order of the rows.
        Wifi(ssid = it.ssid, bssid = it.bssid, rssi = it.rssi, frequency = it.frequency)
    },
    ble = emptyList()
)
