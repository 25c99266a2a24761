/*
 * Streams device locations for one save cycle and reports progress on a shared HaasSdkSvState.
 * execute returns a cold channelFlow, so the status changes and the location check run only when a
 * collector starts. The flow ends at once if location is off, or after the repository has emitted
 * nine updates.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

import android.content.Context
import android.location.Location

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take

class SaveSvLocationUseCase (
    private val context: Context,
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository
) : UseCase<Unit, Flow<Location>>() {
    /**
     * Convenience constructor that builds a LocationRepositoryImpl; the primary constructor
     * accepts any LocationRepository instead.
     */
    constructor(context: Context, state: HaasSdkSvState) : this(
        context = context,
        state = state,
        locationRepository = LocationRepositoryImpl(context)
    )

    override suspend fun execute(parameter: Unit): Flow<Location> = channelFlow {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvSaveLocationStatusType.EventStarted)
        // When location is off, the flow completes without emitting anything and EventFinished is
        // never set.
        if (!isLocationEnabled(context)) {
            state.changeStatus(SvSaveLocationStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return@channelFlow
        }
        // take counts raw updates, so a null result or one without lastLocation still uses up a
        // slot, and fewer than nine locations may be sent.
        locationRepository.getLocationUpdates().take(EXECUTION_COUNT).collect { locationResult ->
            val location = locationResult?.lastLocation ?: return@collect
            send(location)
        }
        state.changeStatus(SvSaveLocationStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    companion object {
        private const val TAG = "SaveSvLocationUseCase"
        private const val EXECUTION_COUNT = 9
    }
}
