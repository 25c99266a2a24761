/*
 * Sends analytics events through CustomLogSender once CustomLogger reports that it has started.
 * Both entry points add fields to the caller's params map and pass it to doLogEvent, which tags
 * the service and sends the event. getSender polls for startup first, so any send may suspend for
 * up to about four seconds before it gives up.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.customlog.CustomLogger
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal class LoggerEvent(private val context: Context) {
    companion object {
        private val TAG = LoggerEvent::class.java.simpleName

        private const val WAIT_COUNT = 5
        private val WAIT_INTERVAL = TimeUnit.SECONDS.toMillis(1)

        private const val KEY_EVENT_NAME_SV = "action_storevisit"
        private const val KEY_SERVICE = "service"
        private const val KEY_MEASUREMENT_AT = "meas_ts"
        private const val KEY_KIND = "log_kind"
        private const val KEY_SDK_VERSION = "sdk_ver"
        private const val KEY_SOURCE_TYPE = "src_type"
    }

    /**
     * Returns false when no sender becomes available, without sending or adding the service tag;
     * the params map is mutated in place.
     */
    private suspend fun doLogEvent(
        eventName: String,
        serviceKey: ServiceKey,
        params: HashMap<String, String>
    ): Boolean {
        getSender()?.let {
            params[KEY_SERVICE] = serviceKey.value
            it.logEvent(eventName, params)
        } ?: run {
            return false
        }
        return true
    }

    // Waits for CustomLogger to start, retrying up to WAIT_COUNT times
    private suspend fun getSender(): CustomLogSender? = repeat(WAIT_COUNT) {
        if (CustomLogger.getInstance().isStarted) {
            return CustomLogSender(context.applicationContext)
        }
        // Skips the delay after the final attempt, so five attempts wait four one-second intervals
        // in all.
        if (it < WAIT_COUNT - 1) {
            delay(WAIT_INTERVAL)
        }
    }.run {
        return null
    }

    internal suspend fun doLogEventHAAS(
        eventName: String,
        params: HashMap<String, String>
    ): Boolean = doLogEvent(
        eventName = eventName,
        serviceKey = ServiceKey.HAAS,
        params = params
    )

    internal suspend fun doLogEventSV(
        kind: String,
        measurementAt: Long,
        srcType: String,
        params: HashMap<String, String>
    ): Boolean {
        // Writes into the caller's map and overwrites any same-named keys it already held.
        params.let {
            it[KEY_KIND] = kind
            it[KEY_MEASUREMENT_AT] = measurementAt.toString()
            it[KEY_SDK_VERSION] = "2.5.0"
            it[KEY_SOURCE_TYPE] = srcType
        }

        return doLogEvent(
            eventName = KEY_EVENT_NAME_SV,
            serviceKey = ServiceKey.SV,
            params = params
        )
    }
}
