package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.HistoryTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable

/**
 * One saved point as HistoryDao reads it: the history row with the wifi, gps and sensor rows that
 * share its historyId.
 */
data class LocalPointData(
    val history: HistoryTable,
    val wifiList: List<WifiTable>,
    val gpsList: List<GpsTable>,
    val sensorList: List<SensorTable>
)
