package jp.co.weltalin.android.haas.location.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * HaaS locations: the current location from the fused location provider, kept encrypted in the
 * SDK database until it is sent.
 */
internal class LocationRepository(
    private val context: Context,
    private val state: HaasSdkHaasState
) {
    private val localDataSource = LocalSecureSendDataSource(context)

    /**
     * Asks for the current location and hands it to [callback]; nothing is handed on when no
     * location can be had (no permission, location off, no fix).
     */
    suspend fun getData(callback: suspend (List<Location>) -> Unit) {
        val location = currentLocation() ?: return
        callback(listOf(location))
    }

    suspend fun addData(locations: List<Location>) {
        localDataSource.addData(locations)
    }

    @SuppressLint("MissingPermission")
    private suspend fun currentLocation(): Location? = try {
        suspendCoroutine { continuation ->
            LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
                .addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result else null)
                }
        }
    } catch (e: SecurityException) {
        SdkLog.warn(TAG, "no location permission.", e)
        null
    }

    companion object {
        private const val TAG = "LocationRepository"
    }
}
