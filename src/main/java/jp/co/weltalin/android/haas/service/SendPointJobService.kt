/*
 * Runs a scheduled job that, when hasN() is true and the job id is the legacy send-point id,
 * checks force-stop state and then location opt-in before parsing the job's option extras and
 * passing them to the send-point use case. Each check's callback either finishes the job without
 * rescheduling or starts the next step, and jobFinished is called once the send completes. All of
 * this work runs on an IO coroutine scope. Any other job is cancelled with the scheduler and
 * reported as not running.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SendPointUseCase
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SendPointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

internal class SendPointJobService : JobService() {
    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    internal lateinit var sendPointUseCase: SendPointUseCase

    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings; cancelling it in
     * onStopJob or onDestroy stops all pending use-case work on ioScope.
     */
    private val job = SupervisorJob()
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Null params or a missing "option" extra parse as "{}", and a null parse result falls back to
     * a fresh map, so the result always holds sdk_version; for example {"a":"1"} becomes a=1 plus
     * sdk_version, and any sdk_version in the extra is overwritten.
     */
    internal fun parseOptions(params: JobParameters?): Map<String, String> =
        mapJsonAdapter.fromJson(params?.extras?.getString("option") ?: "{}")?.toMutableMap()
            ?.apply {
                put("sdk_version", "1.10.4")
            } ?: mutableMapOf("sdk_version" to "1.10.4")

    override fun onCreate() {
        super.onCreate()
        // One state instance is built here before any onStartJob call and shared by all three use
        // cases.
        state = HaasSdkState(ServiceType.SendPointJobService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        sendPointUseCase = SendPointUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStartJob")
        if (hasN() && params?.jobId == HaasJobScheduler.LEGACY_JOB_ID_SEND_POINT) {
            checkForceStopUseCase(ioScope, FeatureType.SV) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (isForceStopped) {
                    // Passing false tells the scheduler not to reschedule this run.
                    jobFinished(params, false)
                    return@checkForceStopUseCase
                }
                checkLocationOptInUseCase(ioScope, Unit) { isGranted ->
                    SdkLog.debug(TAG, "isGranted = $isGranted")
                    if (!isGranted) {
                        jobFinished(params, false)
                        return@checkLocationOptInUseCase
                    }
                    // Parse the job options on Dispatchers.IO
                    val options = withContext(Dispatchers.IO) {
                        parseOptions(params)
                    }
                    sendPointUseCase(
                        ioScope,
                        SendPointUseCaseParameter(options)
                    ) { jobFinished(params, false) }
                }
            }

            // Returning true tells the system the work continues asynchronously until jobFinished
            // is called.
            return true
        }
        val scheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        // Any other job id is cancelled so the scheduler does not run it again.
        params?.let { scheduler.cancel(it.jobId) }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        job.cancel()
        // Returning false means the stopped job is not rescheduled.
        return false
    }

    companion object {
        internal const val TAG = "SendPointJobService"
        /**
         * Describes MutableMap<String, String> so that Moshi builds an adapter for a flat string
         * map.
         */
        internal val objectType: ParameterizedType =
            Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
        /**
         * The lazy delegate builds the adapter once, on the first parse.
         */
        private val mapJsonAdapter: JsonAdapter<Map<String, String>> by lazy {
            OBJECT_MAPPER.adapter(objectType)
        }
    }
}
