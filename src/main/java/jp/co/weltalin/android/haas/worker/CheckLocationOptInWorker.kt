/*
 * Runs as a WorkManager job that decides whether location opt-in is granted. It refreshes the
 * cached answer from OptInApi at most about every 12 hours and otherwise reuses the value stored
 * in SdkPreferences. Each run is serialized by a process-wide mutex. It reads the retry count and
 * interval from preferences to compute a jittered wait, doubles the stored interval after
 * failures, and increments the retry count on any failed request. The stored opt-in state then
 * selects success, which carries two input arrays forward as output, or failure, and status
 * changes are reported through HaasSdkState around the run.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.data.OptInApi
import jp.co.weltalin.android.haas.data.OptinResponse
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import jp.co.weltalin.android.haas.util.getServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Headers
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal class CheckLocationOptInWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private val TAG: String = CheckLocationOptInWorker::class.java.simpleName
        /**
         * Cached opt-in state is treated as fresh for this long; shouldUpdateOptIn adds the
         * jittered wait on top of it.
         */
        internal val CACHE_UPDATE_INTERVAL = TimeUnit.HOURS.toMillis(12)
        /**
         * Shared by every instance in the process, so concurrent runs cannot interleave their
         * read-modify-write of retry counters and opt-in state in preferences.
         */
        private val MUTEX = Mutex()

        // backoff parameters
        private const val MULTIPLIER: Long = 2
        /**
         * Cap for the stored retry interval, which shouldUpdateOptIn converts as seconds.
         */
        private const val MAX_INTERVAL_SECOND: Long = 1800
        private const val RANDOMIZATION_FACTOR = 0.5

        internal fun getWorkRequest(
            serviceType: ServiceType
        ): OneTimeWorkRequest {
            // Only the enum name is passed, under the service_type key.
            val data = workDataOf("service_type" to serviceType.name)
            return OneTimeWorkRequestBuilder<CheckLocationOptInWorker>().setInputData(data).build()
        }
    }

    private val preferences: SdkPreferences = SdkPreferences(appContext)
    /**
     * Read once when the worker is constructed; a null or empty value ends doWork with failure.
     */
    private val accessToken: String? = getAccessToken(appContext)

    private val state = HaasSdkState(
        inputData.getServiceType(), HaasJobScheduler.stateListener
    )

    /**
     * Returns zero while no attempt has failed, so the refresh threshold is exactly
     * CACHE_UPDATE_INTERVAL; otherwise it returns a value spread around the stored interval.
     */
    private fun getBackoffJitterValue(optInLatestRetryInterval: Long, optInLatestRetryTimes: Int): Long {
        return if (optInLatestRetryTimes <= 0) {
            0
        } else {
            // Falls back to the midpoint 0.5, which yields the interval itself.
            val randomValue = kotlin.runCatching { Random.nextDouble() }.getOrElse { 0.5 }
            getRandomValueFromInterval(RANDOMIZATION_FACTOR, randomValue, optInLatestRetryInterval)
        }
    }

    /**
     * Maps random in [0,1) linearly onto [interval - factor*interval, interval + factor*interval);
     * for interval 60, factor 0.5 and random 0.25 the range is 30 to 90, and the result is 30 +
     * 60*0.25 = 45.
     */
    private fun getRandomValueFromInterval(randomizationFactor: Double, random: Double, currentIntervalMillis: Long): Long {
        val currentDoubleIntervalMillis = currentIntervalMillis.toDouble()
        val delta: Double = randomizationFactor * currentDoubleIntervalMillis
        val minInterval: Double = currentDoubleIntervalMillis - delta
        val maxInterval: Double = currentDoubleIntervalMillis + delta
        return ((maxInterval - minInterval) * random + minInterval).toLong()
    }

    /**
     * Doubles the stored interval and clamps it to MAX_INTERVAL_SECOND: 600 becomes 1200, while
     * 1000 would become 2000 and is stored as 1800.
     */
    private fun incrementCurrentInterval(preferences: SdkPreferences) {
        if (MULTIPLIER * preferences.optInLatestRetryInterval >= MAX_INTERVAL_SECOND) {
            preferences.optInLatestRetryInterval = MAX_INTERVAL_SECOND
        } else {
            preferences.optInLatestRetryInterval = MULTIPLIER * preferences.optInLatestRetryInterval
        }
    }

    private fun isTokenExpired(headers: Headers): Boolean {
        return headers["WWW-Authenticate"]?.contains("error=\"invalid_token\"") ?: false
    }

    private fun shouldUpdateOptIn(waitTime: Long, preferences: SdkPreferences): Boolean {
        val currentTime = SystemWrapper.currentTimeMillis()
        // Refreshes only when the last opt-in update is older than 12 hours plus the wait in
        // seconds; with waitTime 45 the threshold is 43,200,000 + 45,000 ms.
        return currentTime - preferences.updateTimeOfOptInEnabled > CACHE_UPDATE_INTERVAL + TimeUnit.SECONDS.toMillis(waitTime)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        MUTEX.withLock {
            SdkLog.debug(TAG, "execute.")
            state.changeStatus(CheckLocationOptInStatusType.EventStarted)
            if (accessToken.isNullOrEmpty()) {
                SdkLog.debug(TAG, "accessToken is null or empty.")
                state.changeStatus(CheckLocationOptInStatusType.AccessTokenEmpty)
                // Returning here skips EventFinished, so listeners see EventStarted followed only
                // by AccessTokenEmpty.
                return@withContext Result.failure()
            }
            // The jitter uses the interval before it is doubled below, so each failure widens the
            // wait for the following run, not this one.
            val waitTime = getBackoffJitterValue(
                preferences.optInLatestRetryInterval,
                preferences.optInLatestRetryTimes
            )
            if (preferences.optInLatestRetryTimes > 0) {
                incrementCurrentInterval(preferences)
            }
            val needRefresh = shouldUpdateOptIn(waitTime, preferences)
            if (needRefresh) {
                try {
                    SdkLog.debug(TAG, "fetch from network.")
                    val response = getAsync(accessToken)
                    if (response.isSuccessful) {
                        SdkLog.debug(TAG, "request success.")
                        // A successful response with no body counts as not opted in.
                        val optin = response.body()?.optin ?: false
                        preferences.resetOptIn()
                        preferences.isOptInEnabled = if (optin) {
                            OptInState.ENABLED
                        } else {
                            OptInState.DISABLED
                        }
                    } else {
                        val code = response.code()
                        val message = response.errorBody()?.string()
                        SdkLog.debug(TAG, "error code : ${code}")
                        SdkLog.debug(TAG, "error message : ${message}")
                        state.changeStatus(CheckLocationOptInStatusType.OptInInvalidResponse)
                        // Non-2xx responses and thrown errors both count as a failed attempt,
                        // which makes later runs add jitter and raise the interval.
                        preferences.optInLatestRetryTimes += 1
                    }
                } catch (th: Throwable) {
                    SdkLog.warn(TAG, "request failed.", th)
                    state.changeStatus(CheckLocationOptInStatusType.OptInRequestFailed)
                    preferences.optInLatestRetryTimes += 1
                }
            }
            // Passes these two input arrays through unchanged so that chained work can read them.
            val outputData = workDataOf(
                "force_stop_results" to inputData.getBooleanArray("force_stop_results"),
                "feature_type" to inputData.getStringArray("feature_type")
            )
            // When no refresh happened or the refresh failed, the previously stored state decides;
            // EXPIRED is treated like DISABLED.
            val result =
                when (preferences.isOptInEnabled) {
                    OptInState.ENABLED -> Result.success(outputData)
                    OptInState.DISABLED, OptInState.EXPIRED -> Result.failure()
                }

            when (result) {
                is ListenableWorker.Result.Success ->
                    state.changeStatus(CheckLocationOptInStatusType.EventGranted)
                else ->
                    state.changeStatus(CheckLocationOptInStatusType.EventNotGranted)
            }
            // Reported after the granted or not-granted status on every path that passes the token
            // check.
            state.changeStatus(CheckLocationOptInStatusType.EventFinished)
            result
        }
    }

    /**
     * Awaits the OptInApi call; any exception thrown here reaches the catch in doWork.
     */
    internal suspend fun getAsync(accessToken: String): Response<OptinResponse> {
        return OptInApi.getAsync(accessToken).await()
    }
}
