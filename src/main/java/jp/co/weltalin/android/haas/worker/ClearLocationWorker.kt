/*
 * Clears stored location data as a WorkManager job. It builds a ClearLocationUseCase from the
 * application context and a status reporter, then runs it on the IO dispatcher. The run reports
 * success whenever execute returns; an exception from it propagates out of doWork, and
 * CoroutineWorker turns that into a failure.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.ClearLocationUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private val TAG: String = ClearLocationWorker::class.java.simpleName

        /**
         * Builds a request with no input data or constraints.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(ClearLocationWorker::class.java).build()
        }
    }

    /**
     * Status is always reported under PredictEdgeWorker, whichever caller scheduled the work.
     */
    private val state =
        HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    private fun getClearLocationUseCase(): ClearLocationUseCase {
        return ClearLocationUseCase(
            applicationContext, state
        )
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        val clearLocationUseCase = getClearLocationUseCase()
        // Unit is passed because this use case takes no real parameters from the worker.
        clearLocationUseCase.execute(Unit)
        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }
}
