/*
 * Starts store geofences through StoreGeofenceRepository.applyGeofences and reports the run to the
 * shared HaasSdkSvState. Statuses go out in a fixed order: EventStarted, then EventSuccess if the
 * call returns true or EventFailed if it returns false, then EventFinished.
 */
package jp.co.weltalin.android.haas.storevisit.geofence.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvStartStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.geofence.data.StoreGeofenceRepository

class StartStoreGeofenceUseCase(
    private val repository: StoreGeofenceRepository,
    private val state: HaasSdkSvState,
) : UseCase<Unit, Unit>() {
    /**
     * Builds its own StoreGeofenceRepository from the context instead of taking one.
     */
    constructor(
        context: Context,
        state: HaasSdkSvState,
    ) : this(repository = StoreGeofenceRepository(context), state = state)

    override suspend fun execute(parameter: Unit) {
        state.changeStatus(SvStartStoreGeofenceStatusType.EventStarted)
        val isSuccess = repository.applyGeofences()
        if (isSuccess) {
            state.changeStatus(SvStartStoreGeofenceStatusType.EventSuccess)
        } else {
            state.changeStatus(SvStartStoreGeofenceStatusType.EventFailed)
        }
        // Posted after either outcome. If applyGeofences throws, neither an outcome nor this
        // status is posted, because nothing here catches the exception.
        state.changeStatus(SvStartStoreGeofenceStatusType.EventFinished)
    }
}
