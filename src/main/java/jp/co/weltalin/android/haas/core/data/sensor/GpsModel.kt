/*
 * Specializes the sensor contract so readings arrive as fused-location LocationResult values.
 */
package jp.co.weltalin.android.haas.core.data.sensor

import com.google.android.gms.location.LocationResult

internal interface GpsModel : BaseSensorModel<LocationResult>
