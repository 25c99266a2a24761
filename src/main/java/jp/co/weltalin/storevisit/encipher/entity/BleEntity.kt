/*
 * Serializable record of bssid, name, rssi and adv; defaults let decoding skip absent keys.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class BleEntity(
        val bssid: String = "",
        val name: String = "",
        val rssi: Int = 0,
        val adv: String = ""
)
