/*
 * Runs one SV location save pass as a WorkManager job. doWork switches to the IO dispatcher and
 * checks hasN() and then the SV_LOCATION stop flag. If both pass, it collects the location flow
 * from SaveSvLocationUseCase and passes each location to predictEdge tagged as
 * LocationSource.SvLocation. The HaasSdkState created with each worker instance goes into the use
 * case and reports to HaasJobScheduler.stateListener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.SaveSvLocationUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import jp.co.weltalin.android.haas.util.predictEdge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveSvLocationFLPWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val state = HaasSdkState(ServiceType.SaveSvLocationWorker, HaasJobScheduler.stateListener)
    /**
     * This is a getter, so each access builds a new use case; doWork reads it once, and every copy
     * shares the same state object.
     */
    private val saveSvLocationUseCase
        get() = SaveSvLocationUseCase(
            applicationContext,
            state
        )

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            // When hasN() is false the job ends as failure before any location work starts.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            // A stop flag in the input data ends the job as success without collecting anything.
            if (inputData.isStopped(FeatureType.SV_LOCATION)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            val currentLocationFlow = saveSvLocationUseCase.execute(Unit)
            // collect suspends until the flow completes, so the success below is returned only
            // after every emitted location has gone through predictEdge.
            currentLocationFlow.collect { location ->
                location.predictEdge(applicationContext, LocationSource.SvLocation)
            }

            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }

    companion object {
        private const val TAG = "SaveSvLocationFLPWorker"

        /**
         * Builds a one-time request with no constraints and no input data.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<SaveSvLocationFLPWorker>().build()
    }
}
