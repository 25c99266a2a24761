/*
 * Runs a one-time WorkManager job on the IO dispatcher that checks hasN() and the SV force-stop
 * flag in its input. It then executes SavePointUseCase with the access token and collects the
 * resulting flow of locations through SavePointCollector. Collecting suspends until the flow
 * completes, so the job finishes only after every emitted point has gone through predictEdge.
 * getWorkRequest builds the request without setting input data.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SavePointUseCase
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SavePointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePointWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Passed, with the scheduler's shared state listener, to each SavePointUseCase that
     * getSavePointUseCase builds.
     */
    private val state = HaasSdkState(
        ServiceType.SavePointWorker,
        HaasJobScheduler.stateListener
    )

    private fun getSavePointUseCase(): SavePointUseCase {
        return SavePointUseCase(applicationContext, state)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // Fails when hasN() is false, in the same way as SaveLocationWorker.
        if (hasN().not()) {
            SdkLog.debug(TAG, "os version <= 6")
            return@withContext Result.failure()
        }

        // 呼び出し元から、自身のWorkerの実行を停止する指定がきている場合は処理を行わない
        if (inputData.isStopped(FeatureType.SV).not()) {
            val paramPoint = SavePointUseCaseParameter(getAccessToken(applicationContext))
            // The collector holds this worker only to reach its application context.
            getSavePointUseCase().execute(paramPoint)
                .collect(SavePointCollector(this@SavePointWorker))
        } else {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            // Ends as success, so WorkManager does not retry a skipped run.
            return@withContext Result.success()
        }

        SdkLog.debug(TAG, "doWork finished.")

        Result.success()
    }

    companion object {
        private const val TAG = "SavePointWorker"

        /**
         * Sets no input data or constraints.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SavePointWorker>()
                .build()
        }
    }
}
