/*
 * Runs as a WorkManager coroutine job that sends the last location once per run, with all steps on
 * the IO dispatcher. It reads the stored service key, checks the force-stop flag for the
 * last-location feature, and only then hands the key to the send use case. The force-stop check
 * and the send use case both receive the worker's single state object.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 前回の位置情報を送信する機能
 */
internal class SendLastLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SendLastLocationWorker"
    }

    /**
     * Built once per worker instance and passed to every use case created below, so they report
     * through the same state and listener.
     */
    private val state = HaasSdkState(ServiceType.SendLastLocationWorker, HaasJobScheduler.stateListener)
    /**
     * These getters build a new object on every access; doWork reads each one at most once per
     * run.
     */
    private val checkForceStopUseCase
        get() = CheckForceStopUseCase(applicationContext, state)
    private val prefs
        get() = SdkPreferences(applicationContext)
    private val sendLastLocationUseCase
        get() = SendLastLocationUseCase(applicationContext, state)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        //サービスキーがない場合は、処理のリトライは行わないこととする。
        val haasServiceKey = prefs.serviceKey ?: return@withContext Result.failure()

        //Force Stopフラグが立っている場合はスキップ
        if (checkForceStopUseCase.execute(FeatureType.LAST_LOCATION)) {
            // The skip counts as success, not failure, so the stopped feature is not treated as a
            // failed run.
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        // The key read above is the only input the send needs.
        sendLastLocationUseCase.execute(SendLastLocationUseCaseParameter(
            haasServiceKey = haasServiceKey
        ))
        SdkLog.debug(TAG, "doWork finished.")
        // Success is reported whenever the use case returns normally, whatever it did.
        return@withContext Result.success()
    }
}
