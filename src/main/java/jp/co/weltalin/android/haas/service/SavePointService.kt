/*
 * Handles each incoming intent on the IntentService worker thread by running three use cases in
 * strict sequence: a force-stop check for the SV feature, a location opt-in check, then saving a
 * point with the stored access token. onCreate must build all three use cases around one shared
 * HaasSdkState before any intent is handled. Each step runs in ioScope and is joined before the
 * next begins. A shared shouldStop flag, set from the callbacks, ends the sequence early.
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
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCase
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob

internal class SavePointService : IntentService(TAG) {

    internal companion object {
        internal const val TAG = "SavePointService"
        /**
         * Delay in milliseconds before the checks start, so 10000 is ten seconds; it is a var, so
         * it can be changed at runtime.
         */
        internal var DELAY_TIME = 10000L
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; cancelling it in
     * onDestroy cancels any use-case work still running in ioScope.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    private lateinit var savePointUseCase: SavePointUseCase

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()

        state = HaasSdkState(ServiceType.SavePointService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        savePointUseCase = SavePointUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        runBlocking {
            SdkLog.debug(TAG, "onHandleIntent")

            // When hasN() is false the intent is dropped without any delay or checks.
            if (!hasN()) {
                return@runBlocking
            }

            // Wait before running the checks and saving the point
            delay(DELAY_TIME)

            // Written inside the callbacks and read only after each join, so a failed check skips
            // every later step.
            var shouldStop = false
            checkForceStopUseCase.invoke(
                scope = ioScope,
                params = FeatureType.SV,
                callback = { isForceStopped ->
                    SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                    if (isForceStopped) {
                        shouldStop = true
                        stopSelf()
                    }
                }
            ).join()
            if (shouldStop) {
                return@runBlocking
            }

            checkLocationOptInUseCase.invoke(
                scope = ioScope,
                params = Unit,
                callback = { isGranted ->
                    SdkLog.debug(TAG, "isGranted = $isGranted")
                    if (!isGranted) {
                        shouldStop = true
                        stopSelf()
                    }
                }
            ).join()
            if (shouldStop) {
                return@runBlocking
            }

            // Reached only when both checks passed; the callback ignores its result and stops the
            // service once saving reports back.
            savePointUseCase.invoke(
                scope = ioScope,
                params = getAccessToken(applicationContext).let { SavePointUseCaseParameter(accessToken = it) },
                callback = { stopSelf() }
            ).join()
        }
    }
}
