/*
 * Helpers for Bluetooth LE scan results: turn scan times counted from boot into wall-clock
 * milliseconds and format results as display lines.
 */
@file:JvmName("BleDataKt")

package jp.co.weltalin.android.haas.storevisit.common.model

import android.bluetooth.le.ScanResult
import android.os.SystemClock
import haas.pl

val List<ScanResult>.maxUnixTime: Long?
    get() {
        // Null for an empty list, otherwise the newest result's wall-clock time.
        return this.map { it.unixTime }.maxOrNull()
    }

val ScanResult.unixTime: Long
    get() {
        // timestampNanos / 1000000 gives boot-relative milliseconds, and subtracting that from
        // elapsedRealtime gives the scan's age. For example, elapsed 50,000 ms and timestampNanos
        // 45,000,000,000 give an age of 5,000 ms, so the result is current time minus 5,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - timestampNanos / 1000000)
    }

val ScanResult.adv: String
    get() {
        // Empty string when there is no scan record or no raw bytes.
        return this.scanRecord?.bytes?.let { pl.l(it) } ?: ""
    }

fun List<ScanResult>.toStringList(): ArrayList<String> {
    val strings = arrayListOf<String>()
    forEach {
        val item = "${it.device.address}, " +
                "  ${it.rssi}, " +
                "  ${it.device.name}, " +
                "  ${it.adv}" +
                "                                      "
        strings.add(item)
    }
    return strings
}
