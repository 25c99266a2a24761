/*
 * Runs as a WorkManager job that only performs checks and reads or saves no location. On the IO
 * dispatcher it returns failure when hasN() is false. Otherwise it returns success, whether or not
 * the SV_GEOFENCE stop flag is set in its input data.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveSvLocationGeofenceWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            // The stop flag and the normal path both return success; the flag only changes which
            // message is logged.
            if (inputData.isStopped(FeatureType.SV_GEOFENCE)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }

    companion object {
        private const val TAG = "SaveSvLocationGeofenceWorker"

        /**
         * Built without input data, so jobs enqueued from this request give isStopped an empty
         * Data object.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<SaveSvLocationGeofenceWorker>().build()
    }
}
