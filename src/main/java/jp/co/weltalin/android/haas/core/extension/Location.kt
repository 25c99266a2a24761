/*
 * Checks a nullable Location for NaN in any numeric field; null yields false.
 */
package jp.co.weltalin.android.haas.core.extension

import android.location.Location

internal fun Location?.hasNaN() = when (this) {
    null -> false
    else -> latitude.isNaN() || longitude.isNaN() || accuracy.isNaN() || altitude.isNaN() || speed.isNaN()
}
