/*
 * Collects and stores a batch of sensor points and reports progress as status changes on the
 * shared HaasSdkSvState. It first marks the event started, then stops early with EventLimit when
 * the send count has reached 300, or with LocationDisabled when location is off; neither early
 * exit reports EventFinished. Otherwise it refreshes myspot data with the given access token,
 * passes it to PointRepository, saves up to SENSOR_SAVE_COUNT points and ends with EventFinished.
 */
package jp.co.weltalin.android.haas.storevisit.logging.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.appState
import jp.co.weltalin.android.haas.storevisit.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.PointRepository
import kotlinx.coroutines.flow.take

/**
 * Save point data.
 */
class SavePointUseCase( private val context: Context, private val state: HaasSdkSvState) :
    UseCase<SavePointUseCaseParameter, Unit>() {

    private val pointRepository = PointRepository(context, state)
    private val myspotRepository = MyspotRepository(context)
    private val preference = SdkPreferences(context)

    override suspend fun execute(parameter: SavePointUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvSavePointStatusType.EventStarted)

        // check send data limit.
        if (preference.sendDataCount >= 300) {
            state.changeStatus(SvSavePointStatusType.EventLimit)
            return
        }

        // check location.
        if (!isLocationEnabled(context)) {
            state.changeStatus(SvSavePointStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return
        }

        // Refresh myspot data.
        val myspot = myspotRepository.getMyspot(parameter.accessToken)

        // save sensor data (SENSOR_SAVE_COUNT times).
        pointRepository.getData(myspot).take(SENSOR_SAVE_COUNT).collect { point ->
            // add point data.
            val historyId = pointRepository.addData(point, appState)
            SdkPreferences(context).lastSavedTimestamp = System.currentTimeMillis()
            SdkLog.debug(TAG, "data saved. historyId=$historyId")
            state.changeStatus(SvSavePointStatusType.EventSaved)
        }
        state.changeStatus(SvSavePointStatusType.EventFinished)
        SdkLog.debug(TAG, "finished")
    }

    companion object {
        private const val TAG = "SavePointUseCase"
        val SENSOR_SAVE_COUNT = 10
    }
}
