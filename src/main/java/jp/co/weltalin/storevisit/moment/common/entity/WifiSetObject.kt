/*
 * Pairs a BSSID with an RSSI value and carries no JSON key annotations.
 */
package jp.co.weltalin.storevisit.moment.common.entity

data class WifiSetObject(val bssid: String, val rssi: Int)
