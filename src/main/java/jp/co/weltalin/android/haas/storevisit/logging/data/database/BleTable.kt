/*
 * Room entity for one BLE scan result tied to a history row. The key made of history id and
 * address allows one row per device per history, and deleting the parent HistoryTable row deletes
 * its scan results by cascade.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(tableName = "ble_scan_result", primaryKeys = ["history_id_key", "address"],
        foreignKeys = [ForeignKey(entity = HistoryTable::class, parentColumns = ["history_id_key"], childColumns = ["history_id_key"], onDelete = ForeignKey.CASCADE)])
data class BleTable(
        @ColumnInfo(name = "history_id_key") var historyId: Long,
        @ColumnInfo(name = "name") var name: String = "",
        @ColumnInfo(name = "address") var address: String = "",
        @ColumnInfo(name = "rssi") var rssi: Int = 0,
        @ColumnInfo(name = "adv") var adv: String = "",
        @ColumnInfo(name = "timestamp") var timestamp: Long
)
