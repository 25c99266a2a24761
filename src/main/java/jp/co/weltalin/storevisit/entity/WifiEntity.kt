/*
 * Describes one Wi-Fi scan result; each field defaults to an empty string or zero.
 */
package jp.co.weltalin.storevisit.entity

data class WifiEntity(
    val bssid: String = "",
    val ssid: String = "",
    val frequency: Int = 0,
    val rssi: Int = 0,
)
