/*
 * Subclasses implement onCompleted, whose Location parameter is non-null in Kotlin.
 */
package haas

import android.location.Location

/** Gets a finished location fix (CurrentLocationProcess.locationListener). */
abstract class LocationListener2 {
    abstract fun onCompleted(location: Location)
}
