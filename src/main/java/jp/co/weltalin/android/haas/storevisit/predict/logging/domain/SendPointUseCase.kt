/*
 * Runs one send pass over the stored points. The oldest unsent history time and the current time
 * fix a window. PointRepository reads the unsent points of that window,
 * LocalActRecognitionDataSource gives each point its activity, and PointRepository sends it. The
 * send counter in SdkPreferences is shared with the daily limit check. HaasSdkSvState gets a
 * status at each stage, and only a pass with no failure marks and prunes the window.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import android.content.Context

import java.util.Date

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.appState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.trance
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.HistoryRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.LocalActRecognitionDataSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.PointRepository

/**
 * Sends the points that SavePointUseCase stored and that are not sent yet, oldest first, each with
 * the activity recognised at its time. Every point sent counts towards the daily limit that
 * SavePointUseCase checks (300). The range is marked sent only when every send of it succeeded, so a
 * failed run is sent again by the next one; sent rows are then pruned.
 */
internal class SendPointUseCase(
    private val context: Context,
    private val state: HaasSdkSvState
) : UseCase<SendPointUseCaseParameter, Unit>() {

    private val pointRepository = PointRepository(context, state)
    private val historyRepository = HistoryRepository(context)
    private val actRecognitionDataSource = LocalActRecognitionDataSource(context)
    private val preference = SdkPreferences(context)

    override suspend fun execute(parameter: SendPointUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvSendPointStatusType.EventStarted)

        // Checked before anything is read, so a run that starts at the limit touches no rows and
        // ends on EventLimit without EventFinished.
        if (preference.sendDataCount >= SEND_LIMIT) {
            state.changeStatus(SvSendPointStatusType.EventLimit)
            return
        }

        val from = historyRepository.getOldestUnsentHistoryTime()
        // Fixed before the read so that updateSendTime later marks exactly the window that was
        // read; rows stored during the sends fall after it and stay unsent.
        val to = System.currentTimeMillis()
        val points = from?.let { pointRepository.getUnsentData(it, to) }.orEmpty()
        // No unsent history and an empty window both end as DataEmpty followed by EventFinished.
        if (from == null || points.isEmpty()) {
            state.changeStatus(SvSendPointStatusType.DataEmpty)
            state.changeStatus(SvSendPointStatusType.EventFinished)
            return
        }

        var allSent = true
        for (point in points) {
            // Rechecked per point because each success raises the counter: at 299 one more point
            // goes out, the counter reaches 300, and the next pass stops here with allSent false.
            if (preference.sendDataCount >= SEND_LIMIT) {
                state.changeStatus(SvSendPointStatusType.EventLimit)
                allSent = false
                break
            }
            // The activity recognised at the point's time replaces the stored one; when none was
            // recorded, the point keeps its own.
            val activity = actRecognitionDataSource.getData(point.time)?.trance() ?: point.activity
            val sent = pointRepository.addData(
                point.copy(activity = activity),
                parameter.option,
                LocationSource.SvPoint,
                appState
            )
            if (sent) {
                preference.sendDataCount++
                state.sendPoint(Date(point.time))
                state.changeStatus(SvSendPointStatusType.EventSent)
            } else {
                allSent = false
                state.changeStatus(SvSendPointStatusType.EventError)
            }
        }

        // A failed send or a limit stop leaves the whole window unmarked, so the next run reads it
        // again, including points already sent and counted.
        if (allSent) {
            val updated = pointRepository.updateSendTime(from, to)
            SdkLog.debug(TAG, "marked sent: $updated")
            pointRepository.deleteSentData()
        }
        state.changeStatus(SvSendPointStatusType.EventFinished)
        SdkLog.debug(TAG, "finished")
    }

    companion object {
        private const val TAG = "SendPointUseCase"

        /** The same daily limit that SavePointUseCase checks before collecting. */
        private const val SEND_LIMIT = 300
    }
}
