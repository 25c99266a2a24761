/*
 * Accepts a LocationResult only when it is non-empty and no location contains NaN.
 */
package jp.co.weltalin.android.haas.core.extension

import com.google.android.gms.location.LocationResult

internal fun LocationResult.hasValidLocation(): Boolean {
    return locations.isNotEmpty() && locations.all { !it.hasNaN() }
}
