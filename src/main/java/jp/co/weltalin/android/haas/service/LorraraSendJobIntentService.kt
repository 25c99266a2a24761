/*
 * Runs one queued Lorrara send job on the JobIntentService worker thread. It first checks a
 * force-stop flag for the LORRARA feature, then location opt-in, then either sends or stops
 * Lorrara. Each step is a use case launched in ioScope whose callback starts the next one. Every
 * launched task is joined, so onHandleWork blocks until the whole chain has finished. The result
 * is stored in HaasNetworkLogging.lorraraRunningStatus.
 */
package jp.co.weltalin.android.haas.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.HaasNetworkLogging
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCaseParameter
import jp.co.weltalin.android.haas.lorrara.domain.StopLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.model.LorraraRunningStatus
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

internal class LorraraSendJobIntentService : JobIntentService() {

    /**
     * Assigned in onCreate, which the framework runs before onHandleWork, so the handler always
     * reads an initialized value.
     */
    private lateinit var prefs: SdkPreferences
    /**
     * Under a SupervisorJob, one failing use-case coroutine does not cancel the other children of
     * ioScope.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onCreate() {
        super.onCreate()
        prefs = SdkPreferences(applicationContext)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Cancels any use-case coroutines in ioScope that are still running when the service is
        // torn down.
        job.cancel()
    }

    override fun onHandleWork(intent: Intent) {
        // JobIntentService treats the work as complete once onHandleWork returns, so runBlocking
        // together with the joins keeps it running until every step is done.
        runBlocking {
            SdkLog.debug(TAG, "onHandleWork")
            val listener = HaasJobScheduler.stateListener
            val state = HaasSdkState(ServiceType.LorraraJobIntentService, listener)
            val checkForceStopUsecase = CheckForceStopUseCase(applicationContext, state)

            checkForceStopUsecase.invoke(ioScope, FeatureType.LORRARA) { isForceStop ->
                if (isForceStop) {
                    // When force-stopped, the opt-in check is skipped and the status is left
                    // unchanged.
                    return@invoke
                }

                val checkLocationOptInUsecase = CheckLocationOptInUseCase(applicationContext, state)
                checkLocationOptInUsecase.invoke(ioScope, Unit) { isLocationOpt ->
                    if (isLocationOpt) {
                        // A missing service key is sent as an empty string rather than null.
                        val serviceKey = prefs.serviceKey.orEmpty()

                        val sendUsecase = SendLorraraUseCase(applicationContext, state)
                        sendUsecase.invoke(
                            ioScope,
                            SendLorraraUseCaseParameter(serviceKey, intent)
                        ) { isSent ->
                            HaasNetworkLogging.lorraraRunningStatus = if (isSent) LorraraRunningStatus.SENT else LorraraRunningStatus.SEND_FAILED
                        }.join()
                    } else {
                        // Without location opt-in, Lorrara is stopped and its status is set to
                        // STOPPED.
                        val stopUsecase = StopLorraraUseCase()
                        stopUsecase.invoke(ioScope, Unit) {
                            HaasNetworkLogging.lorraraRunningStatus = LorraraRunningStatus.STOPPED
                        }.join()
                    }
                }.join()
            }.join()
        }
    }

    companion object {

        private const val JOB_ID = 1734932000
        private const val TAG = "LorraraSendJobIntentService"

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService needs the same job ID for all work enqueued to this service class.
            enqueueWork(context, LorraraSendJobIntentService::class.java, JOB_ID, work)
        }
    }
}
