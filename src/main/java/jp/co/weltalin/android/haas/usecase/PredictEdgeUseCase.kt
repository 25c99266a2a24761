/*
 * The WorkManager entry point for one new location. It passes its input data unchanged to
 * PeriodicLaunchWorker.enqueue as PREDICT_EDGE, which checks the kill switch and builds the chain.
 */
package jp.co.weltalin.android.haas.usecase

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.OnetimeWorkRequestInfo
import jp.co.weltalin.android.haas.worker.PeriodicLaunchWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Work enqueued by `Location.predictEdge` for each new location (its input: latitude, longitude,
 * time, accuracy, altitude, speed, source). It checks the kill switch for the area and polygon
 * prediction and enqueues the edge chain: location opt-in, saving the location, then the area and
 * polygon prediction.
 */
internal class PredictEdgeUseCase(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        // When hasN() is false the work fails, nothing is enqueued, and the location in the input
        // is not used.
        if (!hasN()) {
            return@withContext Result.failure()
        }
        PeriodicLaunchWorker.enqueue(applicationContext, OnetimeWorkRequestInfo.PREDICT_EDGE, inputData)
        Result.success()
    }

    companion object {
        private const val TAG = "PredictEdgeUseCase"
    }
}
