/*
 * One wifitable row, read and written column for column by WifiDao_Impl.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

data class WifiTable(
    var historyId: Long,
    var ssid: String,
    var bssid: String,
    var rssi: Int = 0,
    var frequency: Int = 0,
    var timestamp: Long
)
