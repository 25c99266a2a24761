/*
 * Collects the device's location permission grants and location provider switches as string flags,
 * then logs them as one daily status event. execute sets the shared state to EventStarted, builds
 * the status through getDeviceStatus and isPermissionEnable, and passes it to sendEvent. It sets
 * EventCompleted only after sendEvent returns, so if any step throws, the state stays at
 * EventStarted.
 */
package jp.co.weltalin.android.haas.location.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import haas.ResourcesHelper
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasQ
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.location.util.HaasUserBasicInfoStatusType

internal class SendUserBasicInfoUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState
) : UseCase<Unit, Unit>() {

    companion object {
        private const val TAG = "SendUserBasicInfoUseCase"

        private const val EVENT_NAME_DAILY_STATUS = "haas_daily_status_android"

        /**
         * Flag used when a value does not apply on this device; only the background permission
         * ever gets it.
         */
        private const val VALUE_NOT_DEFINED = "-1"
        private const val VALUE_ENABLE = "1"
        private const val VALUE_DISABLE = "0"
        private const val KEY_PERMISSION_COARSE_LOCATION = "cors_loc"
        private const val KEY_PERMISSION_FINE_LOCATION = "fine_loc"
        private const val KEY_PERMISSION_BACKGROUND_LOCATION = "bkg_loc"
        private const val KEY_GPS_ENABLE = "gps_enb"
        private const val KEY_NETWORK_ENABLE = "net_enb"
        private const val KEY_SDK_VERSION = "lsdkv"
    }

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")

        state.changeStatus(HaasUserBasicInfoStatusType.EventStarted)

        val deviceStatus = getDeviceStatus()

        sendEvent(deviceStatus)

        // completed
        state.changeStatus(HaasUserBasicInfoStatusType.EventCompleted)
    }

    private fun getDeviceStatus(): DeviceStatus {
        // If the lookup gives no LocationManager, locationManager is null and both provider flags
        // report disabled instead of throwing.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return DeviceStatus(
            permissionCoarseLocation = isPermissionEnable(Manifest.permission.ACCESS_COARSE_LOCATION),
            permissionFineLocation = isPermissionEnable(Manifest.permission.ACCESS_FINE_LOCATION),
            permissionBackgroundLocation = if (hasQ()) {
                isPermissionEnable(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                // When hasQ() is false, the background key is sent as -1, so receivers can tell
                // this case apart from a denied permission (0).
                VALUE_NOT_DEFINED
            },
            gpsEnable = if (locationManager != null &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                VALUE_ENABLE
            } else {
                VALUE_DISABLE
            },
            networkEnable = if (locationManager != null &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                VALUE_ENABLE
            } else {
                VALUE_DISABLE
            }
        )
    }

    /**
     * Maps the permission check to 1 when it returns PERMISSION_GRANTED and to 0 for any other
     * result.
     */
    private fun isPermissionEnable(permission: String) =
        if (ResourcesHelper.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            VALUE_ENABLE
        } else {
            VALUE_DISABLE
        }


    private suspend fun sendEvent(deviceStatus: DeviceStatus) {

        // Example: coarse granted, fine denied, hasQ() false, GPS on and network off give
        // cors_loc=1, fine_loc=0, bkg_loc=-1, gps_enb=1 and net_enb=0, plus lsdkv as the fixed
        // string 2.5.0.
        val params = hashMapOf(
            Pair(KEY_PERMISSION_COARSE_LOCATION, deviceStatus.permissionCoarseLocation),
            Pair(KEY_PERMISSION_FINE_LOCATION, deviceStatus.permissionFineLocation),
            Pair(KEY_PERMISSION_BACKGROUND_LOCATION, deviceStatus.permissionBackgroundLocation),
            Pair(KEY_GPS_ENABLE, deviceStatus.gpsEnable),
            Pair(KEY_NETWORK_ENABLE, deviceStatus.networkEnable),
            Pair(KEY_SDK_VERSION, "2.5.0")
        )

        // A new LoggerEvent is created for each send, and it receives only the event name and this
        // six-key map.
        LoggerEvent(context).doLogEventHAAS(
            EVENT_NAME_DAILY_STATUS,
            params
        )
    }

    /**
     * Every field holds "-1", "0" or "1", already in the form that sendEvent puts into the event
     * map.
     */
    internal data class DeviceStatus(
        val permissionCoarseLocation: String,
        val permissionFineLocation: String,
        val permissionBackgroundLocation: String,
        val gpsEnable: String,
        val networkEnable: String
    )
}
