/*
 * Sends the user's basic information as a WorkManager job on the IO dispatcher, unless a
 * force-stop check for the USER_BASIC_INFO feature says to skip it. Both use cases receive the
 * same HaasSdkState, which is tied to HaasJobScheduler.stateListener, so their state changes reach
 * one listener. The stop check always runs before the send.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SendUserBasicInfoUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserBasicInfoWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * One state object per worker instance, tagged with this worker's service type and shared by
     * both use cases below.
     */
    private val state = HaasSdkState(
        ServiceType.UserBasicInfoWorker,
        HaasJobScheduler.stateListener
    )

    /**
     * Custom getter: each access builds a new use case instance, and doWork reads each getter at
     * most once per run.
     */
    private val checkForceStopUseCase: CheckForceStopUseCase
        get() = CheckForceStopUseCase(applicationContext, state)

    private val sendUserBasicInfoUseCase: SendUserBasicInfoUseCase
        get() = SendUserBasicInfoUseCase(applicationContext, state)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // Check for stop flag.
        if (checkForceStopUseCase.execute(FeatureType.USER_BASIC_INFO)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            // Return an instance of ListenableWorker.Result.success()
            return@withContext Result.success()
        }

        sendUserBasicInfoUseCase.execute(Unit)

        SdkLog.debug(TAG, "doWork finished.")
        // Success is returned on both paths, so WorkManager is never asked to retry this worker.
        return@withContext Result.success()
    }

    companion object {
        private const val TAG = "UserBasicInfoWorker"
    }
}
