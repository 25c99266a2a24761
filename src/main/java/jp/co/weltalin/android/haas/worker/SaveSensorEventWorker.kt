/*
 * Runs as a WorkManager coroutine job on the IO dispatcher that saves and then sends pressure
 * sensor events. It returns failure when hasN() is false. It returns success without doing work
 * when a force stop is flagged for sensor data retrieval. Otherwise it runs the save use case
 * before the send use case. All use cases share the worker's HaasSdkState, which is built with
 * HaasJobScheduler's state listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SaveSensorEventUseCase
import jp.co.weltalin.android.haas.location.domain.SendSensorEventUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圧力センサーの測定データ保存/送信を行うWorker
 */
class SaveSensorEventWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    // サービス利用状態
    private val state: HaasSdkState = HaasSdkState(
        ServiceType.SaveSensorEventWorker,
        HaasJobScheduler.stateListener
    )

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // Failure marks this run as failed rather than asking WorkManager for a retry.
        if (!hasN()) {
            SdkLog.debug(TAG, "os version <= 6")
            return@withContext Result.failure()
        }

        // 既にフォースストップが要求されている場合はスキップ
        if (checkForceStopUseCase.execute(FeatureType.SENSOR_DATA_RETRIEVE)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        // イベント保存
        saveSensorEventUseCase.execute(Unit)

        // イベント送信
        sendSensorEventUseCase.execute(Unit)

        SdkLog.debug(TAG, "doWork finished.")
        // Success is returned whatever the two use cases did, because their results are not
        // inspected.
        Result.success()
    }

    // フォースストップチェックUseCase
    private val checkForceStopUseCase: CheckForceStopUseCase
        get() {
            // The getter builds a new instance on every access, and each instance shares the
            // worker's single state object.
            return CheckForceStopUseCase(applicationContext, state)
        }

    // イベント保存UseCase
    private val saveSensorEventUseCase: SaveSensorEventUseCase
        get() {
            return SaveSensorEventUseCase(
                applicationContext,
                state
            )
        }

    // イベント送信UseCase
    private val sendSensorEventUseCase: SendSensorEventUseCase
        get() {
            return SendSensorEventUseCase(
                applicationContext,
                state
            )
        }

    companion object {
        private const val TAG = "SaveSensorEventWorker"
    }
}
