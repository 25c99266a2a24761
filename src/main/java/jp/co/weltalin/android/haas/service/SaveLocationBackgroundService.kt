/*
 * Runs a delayed, one-shot location save for each start intent. It waits, checks the force-stop
 * state, then checks location opt-in, and calls the save use case only when both checks pass. All
 * three use cases share one HaasSdkState that is built in onCreate, so onCreate must run before
 * onHandleIntent. Their work runs in ioScope, and onDestroy cancels the job behind that scope.
 */
package jp.co.weltalin.android.haas.service

import android.app.IntentService
import android.content.Intent
import android.os.IBinder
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

internal class SaveLocationBackgroundService : IntentService(TAG) {

    companion object {
        private val TAG = SaveLocationBackgroundService::class.java.simpleName
        /**
         * Because this is a mutable internal var, other code in the module can change the wait.
         * The default of 10000 means each intent pauses 10 seconds before the first check.
         */
        internal var DELAY_TIME = 10000L // milli second
    }

    private lateinit var checkForceStopUseCase: CheckForceStopUseCase

    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase

    private lateinit var saveLocationUseCase: SaveLocationUseCase

    private lateinit var state: HaasSdkState

    private val job = SupervisorJob()

    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()
        state = HaasSdkState(ServiceType.SaveLocationBackgroundService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        saveLocationUseCase = SaveLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Cancelling the shared SupervisorJob stops any use-case coroutine still running in
        // ioScope.
        job.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        // runBlocking holds the IntentService worker thread until every join below returns, so the
        // next queued intent waits for the whole pass.
        runBlocking {
            SdkLog.debug(TAG, "onHandleIntent")
            // When hasN() is false, the intent ends at once, with no delay and no checks.
            if (!hasN()) return@runBlocking

            delay(DELAY_TIME)

            // Each use case runs in ioScope, and join() waits for it, so the checks run strictly
            // in order. stopSelf() inside a callback does not end this block, so a failed check
            // returns after its join() instead.
            var isForceStopped = false
            checkForceStopUseCase.invoke(ioScope, FeatureType.HAAS) { booleanValue ->
                SdkLog.debug(TAG, "isForceStopped = $booleanValue")
                isForceStopped = booleanValue
                if (booleanValue) stopSelf()
            }.join()
            if (isForceStopped) return@runBlocking

            var isOptInRefused = false
            checkLocationOptInUseCase.invoke(ioScope, Unit) { booleanValue ->
                SdkLog.debug(TAG, "isGranted = $booleanValue")
                isOptInRefused = !booleanValue
                if (!booleanValue) stopSelf()
            }.join()
            if (isOptInRefused) return@runBlocking

            // The callback calls stopSelf() whatever it receives, once the save finishes.
            saveLocationUseCase.invoke(ioScope, Unit) {
                stopSelf()
            }.join()
        }
    }
}
