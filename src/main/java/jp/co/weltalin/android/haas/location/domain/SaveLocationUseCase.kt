/*
 * Records the device location once per run and reports each stage through the shared state. It
 * always reports EventStarted first. It stops early with EventLimit once the stored send count
 * reaches the maximum, or with LocationDisabled when location is off. Otherwise it fetches
 * location data from the repository and saves it. EventFinished is reported only on this full
 * path.
 */
package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.location.data.SdkPreferences
import jp.co.weltalin.android.haas.location.data.repository.LocationRepository
import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

internal class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState
) : UseCase<Unit, Unit>() {
    companion object {
        private val TAG: String = SaveLocationUseCase::class.java.simpleName

        // send data count's max.
        private const val sendDataCountMax: Int = 12
    }

    private val repository = LocationRepository(context, state)
    private val preferences = SdkPreferences(context)

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "get location...")
        state.changeStatus(HaasSaveStatusType.EventStarted)

        // check send data count.
        if (preferences.sendDataCount >= sendDataCountMax) {
            state.changeStatus(HaasSaveStatusType.EventLimit)
            // Early returns skip EventFinished, so observers see EventLimit as the last status.
            return
        }

        if (!isLocationEnabled(context)) {
            state.changeStatus(HaasSaveStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return
        }

        // EventSaved is set only when getData delivers a value to this callback.
        repository.getData { value ->
            repository.addData(value)
            SdkLog.debug(TAG, "location got. size=${value.size}")
            state.changeStatus(HaasSaveStatusType.EventSaved)
        }

        // all finished.
        state.changeStatus(HaasSaveStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }
}
