/*
 * Turns one WorkManager request into a CheckInUseCase run. The input data is read into a
 * CheckInUseCaseParameter, and the state object built here receives the use case's statuses. The
 * result is success whenever a gid was given, whatever the check-in itself did.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCase
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType
import jp.co.weltalin.android.haas.util.CheckInServiceType
import jp.co.weltalin.android.haas.util.HaasSdkCheckinState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one store check-in requested through SVJobScheduler.checkIn; its input carries the store
 * (gid, floor, position), the access token, whether to send the result and the cassette.
 */
internal class CheckInWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * The scheduler's shared listener is passed only when it is a check-in HaasSdkStateListener;
     * otherwise null is passed.
     */
    private val state = HaasSdkCheckinState(
        CheckInServiceType.CheckInWorker,
        HaasJobScheduler.stateListener as? HaasSdkCheckinState.HaasSdkStateListener
    )

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        // Without a store there is nothing to check in to.
        val gid = inputData.getString(EXTRA_GID) ?: return@withContext Result.failure()
        // Any value other than Super's, including a missing one, selects Experiment.
        val cassette = if (inputData.getString(EXTRA_CASSETTE) == CassetteType.Super.value) {
            CassetteType.Super
        } else {
            CassetteType.Experiment
        }
        // A missing floor or position becomes 0 and a missing token an empty string. The result is
        // sent only when the flag is 1, which is also the value when the flag is missing.
        CheckInUseCase(applicationContext, state).execute(
            CheckInUseCaseParameter(
                gid,
                inputData.getInt(EXTRA_FLOOR, 0),
                inputData.getInt(EXTRA_POSITION, 0),
                inputData.getString(EXTRA_ACCESS_TOKEN) ?: "",
                inputData.getInt(EXTRA_SEND_ENABLED, 1) == 1,
                cassette
            )
        )
        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }

    companion object {
        private const val TAG = "CheckInWorker"
        const val EXTRA_GID = "gid"
        const val EXTRA_FLOOR = "floor"
        const val EXTRA_POSITION = "position"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_SEND_ENABLED = "send_enabled"
        const val EXTRA_CASSETTE = "cassette"
    }
}
