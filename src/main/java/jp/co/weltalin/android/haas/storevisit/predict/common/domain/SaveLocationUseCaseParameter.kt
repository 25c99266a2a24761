/*
 * Holds the inputs SaveLocationUseCase reads: a possibly null fused location result and the
 * LocationSource recorded on the stored row.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import com.google.android.gms.location.LocationResult

internal data class SaveLocationUseCaseParameter(
    val accessToken: String?,
    val gpsModelData: LocationResult?,
    val locationSource: LocationSource
)
