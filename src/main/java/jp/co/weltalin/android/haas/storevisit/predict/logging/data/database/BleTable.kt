/*
 * Holds one BLE scan record under a history id; text fields default to empty and rssi to 0.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

data class BleTable(
    var historyId: Long,
    var name: String = "",
    var address: String = "",
    var rssi: Int = 0,
    var adv: String = "",
    var timestamp: Long
)
