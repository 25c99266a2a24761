/*
 * Reads one battery temperature and then one pressure value through SensorEventRepository and
 * stores each one. Progress is reported as status changes on the shared HaasSdkHaasState.
 */
package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.repository.SensorEventRepository
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.location.util.HaasSensorEventSaveStatusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * センサーのデータを取得・保存するためのユースケースクラスです。
 */
internal class SaveSensorEventUseCase(
    context: Context,
    private val state: HaasSdkHaasState
) : UseCase<Unit, Unit>() {

    companion object {
        private const val TAG = "SaveSensorEventUseCase"
    }

    /**
     * The repository gets the same state object, so it and this use case report into one status
     * holder.
     */
    private val repository = SensorEventRepository(context, state)

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "get sensor event execute...")
        state.changeStatus(HaasSensorEventSaveStatusType.EventStarted)

        // The pressure read is nested inside the battery callback and runs on the IO dispatcher.
        // Pressure is requested only after a non-null battery value has been stored, so a null
        // battery value skips both saves and both of their statuses.
        repository.getBatteryTemperature {
            withContext(Dispatchers.IO) {
                SdkLog.debug(TAG, "sensor bt event got")
                if (it == null) return@withContext
                repository.addData(it)
                state.changeStatus(HaasSensorEventSaveStatusType.EventSavedBattery)

                repository.getPressure {
                    SdkLog.debug(TAG, "sensor pr event got")
                    if (it == null) return@getPressure
                    repository.addData(it)
                    state.changeStatus(HaasSensorEventSaveStatusType.EventSavedPressure)
                    SdkLog.debug(TAG, "finished.")
                }
            }
        }

        // Set once getBatteryTemperature returns, whether or not any reading was saved.
        state.changeStatus(HaasSensorEventSaveStatusType.EventFinished)
    }
}
