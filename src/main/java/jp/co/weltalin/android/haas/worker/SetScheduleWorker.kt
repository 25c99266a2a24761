/*
 * Runs the schedule-setting step as a WorkManager job. doWork switches to the IO dispatcher and
 * skips the work when the input data carries a stop flag for the schedule feature. Otherwise it
 * hands a StoreVisitSelector and a HaasSelector to SetScheduleUseCase. The companion builds the
 * one-time request used to enqueue it.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.OneTimeWorkRequest as WorkerRequest
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.domain.HaasSelector
import jp.co.weltalin.android.haas.domain.SetScheduleUseCase
import jp.co.weltalin.android.haas.domain.SetScheduleUseCaseParameter
import jp.co.weltalin.android.haas.domain.StoreVisitSelector
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetScheduleWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * Created once per worker instance from the constructor's context, and reused for the single
     * execute call in doWork.
     */
    private val setScheduleUseCase: SetScheduleUseCase = SetScheduleUseCase(appContext)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // force stop
        if (inputData.isStopped(FeatureType.SCHEDULE)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            // Return an instance of ListenableWorker.Result.success()
            return@withContext Result.success()
        }

        // New selectors are built on every run and passed together in one parameter object; this
        // call finishes before success is reported.
        setScheduleUseCase.execute(
            SetScheduleUseCaseParameter(StoreVisitSelector(), HaasSelector())
        )

        SdkLog.debug(TAG, "doWork finished.")
        // Both paths return success, so this worker never asks WorkManager for a retry or a
        // failure state.
        return@withContext Result.success()
    }

    companion object {
        private const val TAG = "SetScheduleWorker"

        /**
         * The request sets no input data or constraints.
         */
        internal fun getWorkRequest(): WorkerRequest {
            return WorkerRequest.Builder(SetScheduleWorker::class.java).build()
        }
    }
}
