/*
 * An IntentService that handles each intent only on Android N or later. It waits a fixed delay,
 * then runs three use cases one after another on an IO coroutine scope: a force-stop check, a
 * location opt-in check, and saving a point with the access token. The value each use case returns
 * is joined inside runBlocking, and a shared flag set from the callbacks decides whether the next
 * step runs. onCreate must run first, since it builds the shared HaasSdkState that all three use
 * cases receive.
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class SavePointBackgroundService : IntentService(TAG) {
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    private lateinit var savePointUseCase: SavePointUseCase
    private lateinit var state: HaasSdkState

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings, and cancelling
     * it in onDestroy cancels whatever ioScope still has running.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()
        state = HaasSdkState(
            ServiceType.SavePointBackgroundService, HaasJobScheduler.stateListener
        )
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        savePointUseCase = SavePointUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    /**
     * runBlocking holds the worker thread until every join returns, because the service treats the
     * intent as handled as soon as this method returns.
     */
    override fun onHandleIntent(intent: Intent?) = runBlocking {
        SdkLog.debug(TAG, "onHandleIntent")
        // Below N the intent is consumed without doing anything.
        if (!hasN()) return@runBlocking
        // The wait length comes from DELAY_TIME, which is an internal var, so code in the same
        // module can change it.
        delay(DELAY_TIME)
        var canContinue = true
        checkForceStopUseCase.invoke(ioScope, FeatureType.SV) { isForceStopped ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            // stopSelf() only asks the service to stop. The join() below still waits, and the
            // flag makes the remaining steps be skipped.
            if (isForceStopped) {
                canContinue = false
                stopSelf()
            }
        }.join()
        // A force stop ends the handling here, so the opt-in check and the save never run.
        if (!canContinue) return@runBlocking
        checkLocationOptInUseCase.invoke(ioScope, Unit) { isGranted ->
            SdkLog.debug(TAG, "isGranted = $isGranted")
            if (!isGranted) {
                canContinue = false
                stopSelf()
            }
        }.join()
        if (!canContinue) return@runBlocking
        // The token is read only after both checks have passed.
        val accessToken = getAccessToken(applicationContext)
        // The callback stops the service once the save completes, and join keeps this handler
        // alive until then.
        savePointUseCase.invoke(ioScope, SavePointUseCaseParameter(accessToken)) {
            stopSelf()
        }.join()
    }

    companion object {
        const val TAG = "SavePointBackgroundService"
        /**
         * The value is in milliseconds: 10000 ms is 10 seconds.
         */
        internal var DELAY_TIME = 10000L // wait 10 second
    }
}
