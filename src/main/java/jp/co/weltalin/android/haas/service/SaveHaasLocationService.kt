/*
 * Handles each start intent on the service's worker thread. On Android N and later it waits a
 * fixed delay, then runs three use cases in order on an IO coroutine scope: the force-stop check,
 * the location opt-in check and the location save. A local flag set from the check callbacks ends
 * the sequence early after calling stopSelf. All three use cases share one HaasSdkState built in
 * onCreate.
 */
package jp.co.weltalin.android.haas.service

import android.app.IntentService
import android.content.Intent
import android.os.IBinder
import android.text.format.DateUtils
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.location.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class SaveHaasLocationService : IntentService(TAG) {
    /**
     * Supervisor parent for use-case jobs, so one failing child does not cancel the others;
     * onDestroy cancels it along with any work still pending.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /** CheckForceStopUseCase ユースケースクラス. */
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    /** CheckLocationOptInUseCase ユースケースクラス. */
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    /** SaveLocationUseCase ユースケースクラス. */
    private lateinit var saveLocationUseCase: SaveLocationUseCase
    private lateinit var state: HaasSdkState

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()
        // The state must exist before the use cases are built, because each one receives it.
        state = HaasSdkState(ServiceType.SaveHaasLocationService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        saveLocationUseCase = SaveLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    /**
     * runBlocking keeps the worker thread busy until every joined job ends, so the intent is not
     * finished early.
     */
    override fun onHandleIntent(intent: Intent?) = runBlocking {
        SdkLog.debug(TAG, "onHandleIntent")

        // Below Android N the intent is dropped without any checks.
        if (!hasN()) {
            return@runBlocking
        }

        // 10 × 1000 = 10,000 ms by default; internal var, so it can be changed.
        delay(DELAY_TIME)

        // Set from the callbacks and read only after join returns.
        var stopped = false

        checkForceStopUseCase(ioScope, FeatureType.HAAS) { isForceStopped ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            // ForceStop がオンの場合は Service を終了する.
            if (isForceStopped) {
                stopped = true
                stopSelf()
            }
        }.join()
        if (stopped) {
            return@runBlocking
        }

        checkLocationOptInUseCase(ioScope, Unit) { isGranted ->
            SdkLog.debug(TAG, "isGranted = $isGranted")
            // 権限チェックし、付与されていない場合は Service を終了する
            if (!isGranted) {
                stopped = true
                stopSelf()
            }
        }.join()
        if (stopped) {
            return@runBlocking
        }

        // The service stops itself from the save callback.
        saveLocationUseCase(ioScope, Unit) {
            stopSelf()
        }.join()
    }

    companion object {
        private const val TAG = "SaveHaasLocationService"
        /**
         * 遅延時間 (ミリ秒)
         */
        internal var DELAY_TIME = 10 * DateUtils.SECOND_IN_MILLIS
    }
}
