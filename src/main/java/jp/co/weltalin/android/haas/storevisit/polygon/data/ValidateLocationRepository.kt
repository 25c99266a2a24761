/*
 * Classifies each incoming Location by comparing it with the last fix saved in preferences. A fix
 * is rejected for accuracy outside 0–30, reported as a duplicate of the saved fix, flagged for
 * fast movement from the speed between the two, or flagged as inside a registered spot; otherwise
 * it is Available. Every fix that passes the accuracy check replaces the saved fix, even when it
 * is then classed Duplicate, FastMovement or Myspot. So each call is judged against the previous
 * call's fix, and the order of calls changes the results.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData
import jp.co.weltalin.android.haas.storevisit.polygon.util.CoordinateUtil
import kotlin.math.abs

internal class ValidateLocationRepository(
    private val preferences: SdkPreferences
) {
    companion object {
        private const val MAX_ACCURACY = 30.0
        private const val MIN_ACCURACY = 0.0

        /**
         * predictSpeed の値がこれ以上なら通過とみなす.
         */
        private const val FAST_MOVEMENT_THRESHOLD = 6.33
    }

    /**
     * A fix counts as inside a spot when its distance to that spot is at most the spot's own
     * threshold; an empty list gives false.
     */
    private fun isLocatedInMyspot(location: Location, myspotList: List<Myspot>): Boolean {
        return myspotList
            .any {
                CoordinateUtil.distanceBetween(
                    startLatitude = location.latitude,
                    startLongitude = location.longitude,
                    endLatitude = it.lat,
                    endLongitude = it.lng
                ) <= it.threshold
            }
    }

    /**
     * Multiplies the distance by 1000 and divides by the millisecond gap, giving distance per
     * second: 400 over 60000 ms gives 6.67, which reaches the 6.33 threshold. abs makes argument
     * order irrelevant. A zero gap gives infinity, so a different fix with the same timestamp is
     * classed as fast movement.
     */
    @Suppress("ReturnCount")
    private fun predictSpeed(gps1: GpsData, gps2: GpsData): Float {
        val time = abs(gps2.time - gps1.time)
        if (time == 0L) return Float.POSITIVE_INFINITY

        return CoordinateUtil.distanceBetween(
            startLatitude = gps1.lat,
            startLongitude = gps1.lng,
            endLatitude = gps2.lat,
            endLongitude = gps2.lng
        ) * 1000 / time
    }

    private fun updateLastGps(location: Location): GpsData {
        return GpsData(
            time = location.time,
            lat = location.latitude,
            lng = location.longitude,
            accuracy = location.accuracy,
            altitude = location.altitude,
            speed = location.speed
        ).also {
            preferences.lastGps = it
        }
    }

    sealed class ValidateResult {
        object Available : ValidateResult()
        object InvalidAccuracy : ValidateResult()
        object Duplicate : ValidateResult()
        data class FastMovement(val speed: Float) : ValidateResult()
        object Myspot : ValidateResult()
    }

    @Suppress("ReturnCount")
    fun validate(location: Location, myspotList: List<Myspot>): ValidateResult {
        // A fix that fails here returns before it is saved, so it never becomes the comparison
        // point.
        if (location.accuracy !in MIN_ACCURACY..MAX_ACCURACY) return ValidateResult.InvalidAccuracy

        val lastLocation = preferences.lastGps
        // The new fix is saved before the remaining checks, so the next call compares against it
        // whatever this call returns.
        val newLocation = updateLastGps(location)

        if (lastLocation == newLocation) return ValidateResult.Duplicate
        // On the first call nothing is saved yet, so the speed check is skipped and only the spot
        // check applies.
        if (lastLocation != null && predictSpeed(lastLocation, newLocation) >= FAST_MOVEMENT_THRESHOLD) {
            return ValidateResult.FastMovement(speed = predictSpeed(lastLocation, newLocation))
        }
        // Spots are checked after speed, so a fast fix inside a spot is reported as FastMovement.
        if (isLocatedInMyspot(location, myspotList)) return ValidateResult.Myspot

        return ValidateResult.Available
    }
}
