/*
 * Decides whether the latest GPS fix lies within any Myspot's threshold distance. Spots are
 * checked in list order using Android's distance in metres, and the first match returns true.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.util

import android.location.Location

import com.google.android.gms.location.LocationResult

import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

private fun distanceBetween(
    startLatitude: Double,
    startLongitude: Double,
    endLatitude: Double,
    endLongitude: Double
): Float {
    // A one-element array asks only for the distance, which is written to index 0.
    val array = FloatArray(1)

    Location.distanceBetween(
        startLatitude,
        startLongitude,
        endLatitude,
        endLongitude,
        array
    )

    return array[0]
}

fun isLocatedInMyspot(gps: LocationResult, myspotList: List<Myspot>) : Boolean {
    // An empty list or a null lastLocation falls through to false.
    myspotList.forEach { myspot ->
        gps.lastLocation?.let {
            val distance = distanceBetween(it.latitude, it.longitude, myspot.lat, myspot.lng)
            // The boundary counts as inside: a fix 50.0 m from a spot with threshold 50 returns
            // true.
            if (distance <= myspot.threshold) {
                return true
            }
        }
    }

    return false
}
