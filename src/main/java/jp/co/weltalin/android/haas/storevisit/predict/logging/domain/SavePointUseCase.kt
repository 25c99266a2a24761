/*
 * Runs one point-logging session as a channelFlow, so nothing runs until the flow is collected.
 * Progress is reported through the shared HaasSdkSvState. The session stops early if 300 or more
 * sends are recorded or location is off. Otherwise it fetches myspot with the access token and
 * saves up to ten readings from PointRepository. It emits each saved reading's last GPS location.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import android.content.Context
import android.location.Location

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.appState
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.PointRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take

internal class SavePointUseCase(
    internal val context: Context,
    internal val state: HaasSdkSvState
) : UseCase<SavePointUseCaseParameter, Flow<Location>>() {

    internal val pointRepository = PointRepository(context, state)
    private val myspotRepository = MyspotRepository(context)
    private val preference = SdkPreferences(context)

    override suspend fun execute(
        parameter: SavePointUseCaseParameter
    ): Flow<Location> = channelFlow {
        SdkLog.debug(TAG, "execute")

        state.changeStatus(SvSavePointStatusType.EventStarted)

        // A count of 299 proceeds and 300 stops. Both early returns end the flow without
        // EventFinished.
        if (preference.sendDataCount >= 300) {
            state.changeStatus(SvSavePointStatusType.EventLimit)
            return@channelFlow
        }

        if (!isLocationEnabled(context)) {
            state.changeStatus(SvSavePointStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return@channelFlow
        }

        // take cancels the upstream after SENSOR_SAVE_COUNT items, or fewer if the repository flow
        // completes first.
        myspotRepository
            .getMyspot(parameter.accessToken)
            .let { myspot ->
                pointRepository.getData(myspot).take(SENSOR_SAVE_COUNT)
            }
            .collect { data ->
                val id = pointRepository.addData(data, appState)
                // The timestamp is written only after addData returns, so a failed save leaves the
                // previous value.
                SdkPreferences(context).lastSavedTimestamp = System.currentTimeMillis()
                SdkLog.debug(TAG, "data saved. historyId=$id")
                state.changeStatus(SvSavePointStatusType.EventSaved)
                // Readings with no gps or lastLocation are still saved but not emitted, so
                // collectors may get fewer locations than readings saved. send suspends until the
                // collector accepts the location.
                data.gps?.lastLocation?.let { send(it) }
            }

        // Reached only when collection ends normally. An exception from the repositories skips
        // this status.
        state.changeStatus(SvSavePointStatusType.EventFinished)
        SdkLog.debug(TAG, "finished")
    }

    companion object {

        private const val TAG = "SavePointUseCase"

        /**
         * This is the maximum number of readings saved per execute call.
         */
        private const val SENSOR_SAVE_COUNT = 10
    }
}
