/*
 * Runs the area-based store-visit prediction as a one-time WorkManager job on the IO dispatcher.
 * doWork checks two gates in order, the hasN OS check and the SV_AREA force-stop flag in the input
 * data, before calling PredictAreaUseCase with Unit. The use case gets this worker's HaasSdkState,
 * which reports to the scheduler's shared state listener, and an area state tied to the
 * scheduler's area log listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import androidx.work.OneTimeWorkRequest as kX

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.domain.PredictAreaUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped

import kotlinx.coroutines.withContext

internal class PredictAreaWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "PredictAreaWorker"
        internal fun getWorkRequest(): kX = kX.Builder(PredictAreaWorker::class.java).build()
    }

    private val state: HaasSdkState =
        HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    /**
     * A getter, so each read builds a fresh area state; predictAreaUseCase reads it once for each
     * use case it builds.
     */
    private val areaState: HaasSdkSvAreaState
        get() = HaasSdkSvAreaState(HaasJobScheduler.areaLogListener)

    /**
     * Also a getter, so every read builds a new use case, while the state passed in stays the one
     * instance made for this worker.
     */
    private val predictAreaUseCase: PredictAreaUseCase
        get() = PredictAreaUseCase(applicationContext, state, areaState)

    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext ListenableWorker.Result.failure()
            }

            // A force stop ends in success rather than failure, so the run is recorded as done and
            // not as failed.
            if (inputData.isStopped(FeatureType.SV_AREA)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext ListenableWorker.Result.success()
            }

            predictAreaUseCase.execute(Unit)

            SdkLog.debug(TAG, "doWork finished.")
            return@withContext ListenableWorker.Result.success()
        }
    }
}
