/*
 * Runs SaveHaasLocationUseCase as a one-time WorkManager job on the IO dispatcher and hands each
 * location it emits to predictEdge. doWork first applies the hasN OS check and the HAAS force-stop
 * flag, then collects the use case's flow. The use case gets this worker's HaasSdkState, which
 * reports as ServiceType.SaveHaasLocationWorker to the scheduler's state listener.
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
import jp.co.weltalin.android.haas.location.domain.SaveHaasLocationUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import jp.co.weltalin.android.haas.util.predictEdge

import kotlinx.coroutines.withContext

internal class SaveHaasLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SaveHaasLocationWorker"

        internal fun getWorkRequest(): kX = kX.Builder(SaveHaasLocationWorker::class.java).build()
    }

    private val state: HaasSdkState =
        HaasSdkState(ServiceType.SaveHaasLocationWorker, HaasJobScheduler.stateListener)

    /**
     * A getter, so a new use case is built on each read; doWork reads it once.
     */
    private val saveHaasLocationUseCase: SaveHaasLocationUseCase
        get() = SaveHaasLocationUseCase(applicationContext, state)

    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext ListenableWorker.Result.failure()
            }

            // The check uses HAAS, not a store-visit feature type, so the SV_AREA and SV_POLYGON
            // flags do not stop this worker.
            if (inputData.isStopped(FeatureType.HAAS)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext ListenableWorker.Result.success()
            }

            // collect suspends until the flow completes, so success is returned only after every
            // emitted location has gone through predictEdge with LocationSource.HaasLocation. An
            // exception from the flow or from predictEdge is not caught here.
            saveHaasLocationUseCase.execute(Unit).collect { location ->
                location.predictEdge(applicationContext, LocationSource.HaasLocation)
            }

            SdkLog.debug(TAG, "doWork finished.")
            return@withContext ListenableWorker.Result.success()
        }
    }
}
