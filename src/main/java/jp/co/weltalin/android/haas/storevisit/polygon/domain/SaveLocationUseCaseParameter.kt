package jp.co.weltalin.android.haas.storevisit.polygon.domain

import com.google.android.gms.location.LocationResult

/**
 * What SaveLocationUseCase saves: Once, one location already in hand (an external fix); Repeat,
 * the next count location updates.
 */
internal sealed class SaveLocationUseCaseParameter {
    abstract val accessToken: String?

    data class Once(
        override val accessToken: String?,
        val gpsModelData: LocationResult?
    ) : SaveLocationUseCaseParameter()

    data class Repeat(
        override val accessToken: String?,
        val count: Int
    ) : SaveLocationUseCaseParameter()
}
