/*
 * Classifies a new location before it is stored: accuracy outside 0 to 100 inclusive is rejected
 * first, then a fix whose timestamp equals the last stored one counts as a duplicate.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.location.Location

import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData

class ValidateLocationRepository {

    fun validate(location: Location, lastLocation: GpsData?): ValidateResult = when {
        location.accuracy !in MIN_ACCURACY..MAX_ACCURACY ->
            ValidateResult.InvalidAccuracy
        // A null lastLocation, as on the first fix, skips this check.
        lastLocation != null && location.time == lastLocation.time ->
            ValidateResult.Duplicate
        else ->
            ValidateResult.Available
    }

    enum class ValidateResult {
        Available,
        InvalidAccuracy,
        Duplicate,
    }

    companion object {
        private const val MIN_ACCURACY = 0.0

        private const val MAX_ACCURACY = 100.0
    }
}
