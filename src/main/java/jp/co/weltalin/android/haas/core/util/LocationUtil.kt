package jp.co.weltalin.android.haas.core.util

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager

import androidx.core.content.ContextCompat

private const val TAG = "LocationUtil"

/**
 * 位置情報のバックグランドパーミッションの状態を取得する
 * ACCESS_BACKGROUND_Permissionの取得は Android 10以上の場合のみ
 * 10 未満の場合は、PERMISSION_GRANTED を返す
 * @param context : Activity or Application
 * @return  PERMISSION_GRANTED: 権限付与OK 、PERMISSION_DENIED : 権限付与NG
 */
fun accessBackgroundLocation(context: Context) = if (hasQ()) {
    // Background location permission only exists from Android 10, so earlier versions report
    // granted.
    ContextCompat.checkSelfPermission(context, ACCESS_BACKGROUND_LOCATION)
} else {
    // 10未満の場合は問題ないので常にPERMISSION_GRANTED
    PERMISSION_GRANTED
}

/**
 * 位置情報の(Coarse)パーミッションの状態を取得する
 * @param context : Activity or Application
 * @return  PERMISSION_GRANTED: 権限付与OK 、PERMISSION_DENIED : 権限付与NG
 */
fun accessCoarseLocation(context: Context) =
    ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)

/**
 * 位置情報の(Fine)パーミッションの状態を取得する
 * @param context : Activity or Application
 * @return  PERMISSION_GRANTED: 権限付与OK 、PERMISSION_DENIED : 権限付与NG
 */
fun accessFineLocation(context: Context) =
    ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION)

/**
 * 位置情報のバックグラウンドパーミッションが有効になっているかを取得する
 * ACCESS_BACKGROUND_Permissionの取得は Android 10以上の場合のみ
 * 10 未満の場合は、PERMISSION_GRANTED を返す
 * 位置情報を使用する前に、必ず実行する
 * @param context : Activity or Application
 * @return true:OK / false:NO
 */
fun isBackgroundLocationGranted(context: Context) =
    accessBackgroundLocation(context) == PERMISSION_GRANTED

/**
 * 位置情報の(Coarse)パーミッションが有効になっているかを取得する
 * 位置情報を使用する前に、必ず実行する
 * @param context : Activity or Application
 * @return true:OK / false:NO
 */
fun isCoarseLocationGranted(context: Context) =
    accessCoarseLocation(context) == PERMISSION_GRANTED

/**
 * 位置情報の(Fine)パーミッションが有効になっているかを取得する
 * 位置情報を使用する前に、必ず実行する
 * @param context : Activity or Application
 * @return true:OK / false:NO
 */
fun isFineLocationGranted(context: Context) =
    accessFineLocation(context) == PERMISSION_GRANTED

/**
 * 位置情報が有効かを判定する
 * 判定基準はGPS/NETWORKのどちらかが有効ならよし。
 * @param context : Activity or Application
 * @return true:有効 / false:無効
 */
fun isLocationEnabled(context: Context): Boolean {
    // Either fine or coarse permission is enough; with neither, providers are not queried.
    if (!isFineLocationGranted(context) && !isCoarseLocationGranted(context)) {
        SdkLog.debug(TAG, "location permission does not granted.")
        return false
    }
    return (context.getSystemService(LOCATION_SERVICE) as? LocationManager)?.let {
        // GPS・NETWORKセンサーが有効かどうかを判定する。
        // 例外が発生した場合はfalseとして扱う
        val isGpsEnabled = try {
            // Each provider is checked separately so a failure in one still lets the other decide.
            it.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }

        val isNetworkEnabled = try {
            it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }

        // Enabled if at least one of GPS or network is on; a missing LocationManager gives false.
        isGpsEnabled || isNetworkEnabled
    } ?: false
}
