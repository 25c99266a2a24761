/*
 * Runs polygon prediction as a background job in an IntentService, one step after another.
 * onCreate builds the shared SDK state objects and the three use cases that use them.
 * onHandleIntent waits a fixed delay, then checks force-stop for the SV_POLYGON feature, then
 * location opt-in, and only then predicts polygons with the stored access token. Each step is
 * launched in ioScope and joined before the next one starts. The isStopped flag, set inside the
 * callbacks, ends the run early.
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
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class PredictPolygonBackgroundService : IntentService(TAG) {

    companion object {
        internal const val TAG = "PredictPolygonBackgroundService"
        /**
         * Delay in milliseconds applied before any check. It is mutable and internal, so other
         * code in the module can change it; 10000L means a 10 second wait.
         */
        internal var DELAY_TIME = 10000L
    }

    private lateinit var state: HaasSdkState

    private lateinit var polygonState: HaasSdkSvPolygonState

    private lateinit var checkForceStopUseCase: CheckForceStopUseCase

    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase

    private lateinit var predictUseCase: PredictPolygonUseCase

    private val job = SupervisorJob()
    /**
     * The SupervisorJob keeps a failing use-case coroutine from cancelling the others. onDestroy
     * cancels this job, which also cancels anything still running in this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // onHandleIntent relies on these lateinit fields, so this setup has to finish before any
        // intent is handled.
        state = HaasSdkState(
            ServiceType.PredictPolygonBackgroundService,
            HaasJobScheduler.stateListener
        )
        polygonState = HaasSdkSvPolygonState(
            HaasJobScheduler.polygonLogListener
        )
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        predictUseCase = PredictPolygonUseCase.create(applicationContext, state, polygonState)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    /**
     * runBlocking holds the worker thread until every joined job has finished, so the intent is
     * not completed halfway through.
     */
    override fun onHandleIntent(intent: Intent?) = runBlocking {
        SdkLog.debug(TAG, "onHandleIntent")

        // When hasN() is false, the intent is dropped without any delay or checks.
        if (!hasN()) return@runBlocking

        // 処理開始前に一定時間待機する
        delay(DELAY_TIME)

        // 強制停止チェック
        var isStopped = false
        val checkForceStopJob = checkForceStopUseCase(
            scope = ioScope,
            params = FeatureType.SV_POLYGON
        ) { isForceStopped: Boolean ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            if (isForceStopped) {
                isStopped = true
                stopSelf()
            }
        }
        checkForceStopJob.join()
        // isStopped is read only after the join, so the callback's answer is taken into account
        // before moving on.
        if (isStopped) return@runBlocking

        // 位置情報のオプトイン状態の確認
        val isLocationOptInJob = checkLocationOptInUseCase(
            scope = ioScope,
            params = Unit,
        ) { isGranted: Boolean ->
            SdkLog.debug(TAG, "isGranted = $isGranted")
            if (!isGranted) {
                isStopped = true
                stopSelf()
            }
        }
        isLocationOptInJob.join()
        if (isStopped) return@runBlocking

        // polygonを推定する
        val accessToken = getAccessToken(applicationContext)
        val getPolygonJob = predictUseCase(
            scope = ioScope,
            params = PredictPolygonUseCaseParameter(
                accessToken = accessToken
            )
        ) {
            // stopSelf is called whatever the prediction result is.
            stopSelf()
        }
        getPolygonJob.join()
    }
}
