/*
 * Wraps the fused location provider's last-location task in a suspending call. Its completion
 * listener resumes the coroutine exactly once, with a Location or null.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocalLastLocationDataSource(private val context: Context) {

    // Resolves with the last known location, or null when it cannot be obtained.
    suspend fun getLocation(): Location? = suspendCoroutine { continuation ->
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A successful task may still hold a null result. An
                    // ExceptionInInitializerError raised while reading or delivering the result
                    // becomes null instead of propagating.
                    try {
                        continuation.resume(task.result)
                    } catch (e: ExceptionInInitializerError) {
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            }
    }
}
