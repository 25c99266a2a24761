/*
 * Holds shared helpers. These are the Moshi instance used by ApiBuilder, checks that compare
 * Build.VERSION.SDK_INT with version codes, a package allowlist for BLE sampling, and a Wi-Fi
 * check on the active network.
 */
package jp.co.weltalin.android.haas.core.util

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.squareup.moshi.Moshi

/**
 * Adapters passed to add() take precedence over the built-in ones, so JSONObject fields go through
 * JSONObjectAdapter.
 */
val OBJECT_MAPPER: Moshi =
    Moshi.Builder()
        .add(JSONObjectAdapter)
        .build()

/**
 * Android 8.0以上か
 *
 * @return true:Android 8.0以上
 */
internal fun hasO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * Android 9.0以上か
 *
 * @return true:Android 9.0以上
 */
internal fun hasP() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/**
 * Android 10.0以上か
 *
 * @return true:Android 10.0以上
 */
internal fun hasQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Android 12.0以上か
 *
 * @return true:Android 12.0以上
 */
internal fun hasS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * Android 6.0以上か
 *
 * @return true:Android 6.0以上
 */
internal fun hasM() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * Android 7.0以上か
 *
 * @return true:Android 7.0以上
 */
internal fun hasN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/**
 * BLEのサンプリングを許可しているアプリかどうか
 */
internal fun isAppEnableBle(context: Context): Boolean {
    // Matches the running app's exact package name, so any id not listed returns false.
    return listOf("jp.co.weltalin.android.apps.map.debug", "jp.co.weltalin.android.apps.map",
        "jp.co.weltalin.android.haas.sampleapp.app1",
        "jp.co.weltalin.android.haas.sampleapp.app2")
        .contains(context.packageName)
}

/**
 * Wifi接続しているかどうか
 */
@TargetApi(Build.VERSION_CODES.M)
internal fun isUsingWifi(context: Context): Boolean = if (!hasM()) {
    // ConnectivityManager.activeNetwork needs API 23, so older devices report false.
    false
} else {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
    // A null manager, no active network or missing capabilities all give false. A network with
    // Wi-Fi among its transports gives true.
    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
