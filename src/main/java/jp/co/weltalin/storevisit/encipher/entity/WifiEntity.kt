/*
 * Serializable Wi-Fi scan record whose fields fall back to empty or zero when absent.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class WifiEntity(
    val bssid: String = "",
    val ssid: String = "",
    val frequency: Int = 0,
    val rssi: Int = 0
)
