/*
 * Same helpers as the BLE file, but for Wi-Fi scan results.
 */
@file:JvmName("WiFiDataKt")

package jp.co.weltalin.android.haas.storevisit.common.model

import android.net.wifi.ScanResult
import android.os.SystemClock

val List<ScanResult>.maxUnixTime: Long?
    get() {
        return this.map { it.unixTime }.maxOrNull()
    }

val ScanResult.unixTime: Long
    get() {
        // timestamp is in microseconds since boot, so dividing by 1000 gives ms. For example,
        // elapsed 50,000 ms and timestamp 45,000,000 µs mean the scan is 5,000 ms old.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - timestamp / 1000)
    }

fun List<ScanResult>.toStringList(): ArrayList<String> {
    val strings = arrayListOf<String>()
    forEach {
        // One line per result: BSSID, level in dBm, frequency in MHz and SSID, followed by
        // trailing spaces.
        val item = "${it.BSSID}, " +
                "  ${it.level}, " +
                " ${it.frequency}, " +
                " ${it.SSID}" +
                "                                      "
        strings.add(item)
    }
    return strings
}
