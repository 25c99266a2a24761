package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import android.location.Location
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.location.data.repository.LocationRepository
import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Takes the current location, stores it for the next send and emits it (the worker hands each one
 * on to the edge prediction). Emits nothing when location is off or not permitted.
 */
internal class SaveHaasLocationUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState
) : UseCase<Unit, Flow<Location>>() {

    private val repository = LocationRepository(context, state)

    override suspend fun execute(parameter: Unit): Flow<Location> = channelFlow {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(HaasSaveStatusType.EventStarted)
        if (!isLocationEnabled(context)) {
            state.changeStatus(HaasSaveStatusType.LocationDisabled)
            return@channelFlow
        }
        repository.getData { locations ->
            repository.addData(locations)
            state.changeStatus(HaasSaveStatusType.EventSaved)
            locations.forEach { send(it) }
        }
        state.changeStatus(HaasSaveStatusType.EventFinished)
    }

    companion object {
        private const val TAG = "SaveHaasLocationUseCase"
    }
}
