/*
 * Passes the saved service key and an access token to SendLocationUseCase as a WorkManager job
 * that waits for a network connection. doWork runs on the IO dispatcher and checks three things in
 * order: a saved service key, hasN(), and the HAAS stop flag in the input data. Only when all
 * three pass does it build the use case parameter and execute the use case. The use case shares
 * the worker's HaasSdkState, which reports to HaasJobScheduler.stateListener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendHaasLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val state = HaasSdkState(ServiceType.SendLocationWorker, HaasJobScheduler.stateListener)
    /**
     * This is a getter, so each access creates a new SdkPreferences; doWork reads it once.
     */
    private val prefs
        get() = SdkPreferences(applicationContext)
    private val sendLocationUseCase
        get() = SendLocationUseCase(
            applicationContext,
            state
        )

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            // A missing service key ends the job as failure before the hasN() check and without a
            // log line.
            val serviceKey = prefs.serviceKey ?: return@withContext Result.failure()

            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            if (inputData.isStopped(FeatureType.HAAS)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            SdkLog.debug(TAG, "start sendLocationUseCase")
            // The access token is fetched when the job runs, not when the request is created.
            val sendLocationUseCaseParameter = SendLocationUseCaseParameter(
                serviceKey,
                getAccessToken(applicationContext)
            )
            // Success is returned once execute returns; doWork does not inspect any result from
            // it.
            sendLocationUseCase.execute(sendLocationUseCaseParameter)

            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }

    companion object {

        private const val TAG = "SendHaasLocationWorker"

        internal fun getWorkRequest(): OneTimeWorkRequest {
            // The CONNECTED constraint makes WorkManager hold the job until some network is
            // available, so the send does not start offline.
            val request = OneTimeWorkRequestBuilder<SendHaasLocationWorker>()
                .setConstraints(
                    Constraints(
                        requiredNetworkType = NetworkType.CONNECTED
                    )
                ).build()
            return request
        }
    }
}
