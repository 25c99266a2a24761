package jp.co.weltalin.storevisit.entity

/**
 * Entity for Bluetooth Low Energy.
 *
 * @property bssid MAC address of ble
 * @property name The raw data Advertisement name field from BLE packet
 * @property rssi The Received Signal Strength Indicator value
 * @property adv Advertisement data in BLE packet
 */
internal data class BleEntity(
    val bssid: String = "",
    val name: String = "",
    val rssi: Int = 0,
    val adv: String = "",
)
