/*
 * Runs the scheduled job that handles sensor events: given the expected job ID, it checks whether
 * sensor data retrieval is force-stopped, then sends the sensor events and afterwards saves them.
 * Each step starts from the previous step's callback on a shared IO scope. Both the force-stopped
 * branch and the end of the save call jobFinished with no reschedule. Other job IDs, or a start
 * where hasN() is false, cancel that job instead. Cancelling the SupervisorJob on stop or destroy
 * ends unfinished steps.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SaveSensorEventUseCase
import jp.co.weltalin.android.haas.location.domain.SendSensorEventUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * センサイベントを送信してから保存処理を行う JobService
 */
class SaveSensorEventJobService : JobService() {

    private val job = SupervisorJob()
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Built with the instance, before onCreate runs, and handed to all three use cases so they
     * report into one shared state.
     */
    private var state = HaasSdkState(ServiceType.SaveSensorEventJobService, HaasJobScheduler.stateListener)

    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var sendSensorEventUseCase: SendSensorEventUseCase
    internal lateinit var saveSensorEventUseCase: SaveSensorEventUseCase

    companion object {
        private const val TAG = "SaveSensorEventJobService"
    }

    override fun onCreate() {
        super.onCreate()
        SdkLog.debug(TAG, "onCreate")
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        saveSensorEventUseCase = SaveSensorEventUseCase(applicationContext, state)
        sendSensorEventUseCase = SendSensorEventUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    /**
     * Returning true keeps the job held until the callback chain calls jobFinished; the false
     * branch ends it immediately.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStart")
        // SaveSensorEventJobService 用のジョブ ID
        if (hasN() && params?.jobId == 1734930005) {
            checkForceStopUseCase.invoke(ioScope, FeatureType.SENSOR_DATA_RETRIEVE) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")

                if (!isForceStopped) {
                    sendSensorEventUseCase.invoke(ioScope, Unit) {
                        // Saving starts only from the send step's callback, so it never overlaps
                        // with sending.
                        saveSensorEventUseCase.invoke(ioScope, Unit) {
                            jobFinished(params, false)
                        }
                    }
                } else {
                    jobFinished(params, false)
                }
            }
            return true
        } else {
            // Cancels the job with the received ID so this service is not started again for it; a
            // null params cancels nothing.
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            params?.jobId?.let {
                jobScheduler.cancel(it)
            }
            return false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        // Stops any send or save still in progress; returning false asks the system not to
        // reschedule the interrupted job.
        job.cancel()
        return false
    }
}
