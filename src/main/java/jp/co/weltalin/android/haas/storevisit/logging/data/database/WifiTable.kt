/*
 * Stores one Wi-Fi access point seen during a history record, keyed by historyId and bssid so a
 * history holds at most one row per bssid.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "WifiTable", primaryKeys = ["historyId", "bssid"])
data class WifiTable(
    @ColumnInfo(name = "historyId")
    var historyId: Long,

    @ColumnInfo(name = "ssid")
    var ssid: String,

    @ColumnInfo(name = "bssid")
    var bssid: String,

    @ColumnInfo(name = "rssi")
    var rssi: Int = 0,

    @ColumnInfo(name = "frequency")
    var frequency: Int = 0,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long
)
