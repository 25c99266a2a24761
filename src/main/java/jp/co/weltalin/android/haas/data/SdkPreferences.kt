/*
 * Stores the SDK's settings in a private SharedPreferences file named "haas-sdk", exposing each
 * setting as a property delegated to a typed preference helper. The opt-in state is kept as an
 * enum name in a timed string entry, and each write to it also records the update time.
 * saveLaunchOptions stores the launch settings and permission values together with a timestamp.
 * resetOptIn returns the opt-in entries to their starting values. The force-stop response is
 * stored as a JSON string and read back through a lazily created adapter.
 */
package jp.co.weltalin.android.haas.data

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.data.BasePreferences
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.model.OptInState

/**
 * SDKの設定値を保存するためプリファレンスを提供する
 *
 * @params context SharedPreferencesを取得するために必要
 */
internal class SdkPreferences(context: Context) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk", Context.MODE_PRIVATE)

    var haasJobVersion by StringPrefs(preference, HAAS_JOB_VERSION, null)

    /**
     * The timed helper is given "EXPIRED" as its default and the 24-hour TIMEOUT_OPT_IN.
     */
    private var _isOptInEnabled by TimedStringPrefs(
        preference,
        OPT_IN_ENABLED,
        "EXPIRED",
        TIMEOUT_OPT_IN
    )

    /** 有効期限は24時間 */
    var isOptInEnabled: OptInState
        get() {
            // A null read falls back to EXPIRED, but stored text that is not an OptInState name
            // makes valueOf throw IllegalArgumentException.
            return _isOptInEnabled?.let { OptInState.valueOf(it) } ?: OptInState.EXPIRED
        }
        set(value) {
            _isOptInEnabled = value.name
            // Each write also stamps the current time, including the write of EXPIRED made by
            // resetOptIn.
            updateTimeOfOptInEnabled = SystemWrapper.currentTimeMillis()
        }

    var updateTimeOfOptInEnabled by LongPrefs(preference, OPT_IN_ENABLED_UPDATE_TIME, 0L)

    var optInLatestRetryTimes by IntPrefs(preference, OPT_IN_LATEST_RETRY_TIMES, 0)
    /**
     * When unset, these read as zero retries and an interval of 10.
     */
    var optInLatestRetryInterval by LongPrefs(preference, OPT_IN_LATEST_RETRY_INTERVAL, 10)

    private var _forceStopJson by StringPrefs(preference, FORCE_STOP_JSON, null)

    /**
     * Any exception from parsing is caught by runCatching, and the property then reads as null.
     */
    var forceStopJson: ForceStopApiResponse?
        get() = runCatching { FORCE_STOP_JSON_ADAPTER.fromJson(_forceStopJson ?: "") }.getOrNull()
        set(value) {
            // The whole response is serialized to one JSON string before it is stored.
            _forceStopJson = FORCE_STOP_JSON_ADAPTER.toJson(value)
        }

    var lastForceStopCheckedTime by LongPrefs(preference, LAST_FORCE_STOP_CHECKED_TIME, 0L)

    var forceStopLastModifiedHeader by StringPrefs(preference, FORCE_STOP_LAST_MODIFIED_HEADER, null)

    /**
     * The value 3 is read until saveLaunchOptions first stores a value; the private setters mean
     * only this class writes these settings.
     */
    var isHaasEnabled: Int by IntPrefs(preference, HAAS_ENABLED, 3)
        private set

    var isStoreVisitEnabled: Int by IntPrefs(preference, SV_ENABLED, 3)
        private set

    var storeVisitSendOption: Map<String, String> by StringMapPrefs(preference, SV_SEND_OPTION, emptyMap())
        private set

    /**
     * The value -1 is read for each permission until saveLaunchOptions has stored a result.
     */
    var accessFineLocation: Int by IntPrefs(preference, ACCESS_FINE_LOCATION, -1)
        private set

    var accessCoarseLocation: Int by IntPrefs(preference, ACCESS_COARSE_LOCATION, -1)
        private set

    var accessBackgroundLocation: Int by IntPrefs(preference, ACCESS_BACKGROUND_LOCATION, -1)
        private set

    var lastScheduledTime: Long by LongPrefs(preference, LAST_SCHEDULED_TIME, 0L)
        private set

    var serviceKey: String? by StringPrefs(preference, SERVICE_KEY, null)
        private set

    /**
     * SDKの設定を保持する
     *
     * @params params 起動オプション
     * @params accessFineLocation ACCESS_FINE_LOCATION権限の有無
     * @params accessCoarseLocation ACCESS_COARSE_LOCATION権限の有無
     * @params accessBackgroundLocation ACCESS_BACKGROUND_LOCATION権限の有無
     */
    fun saveLaunchOptions(
        params: HaasJobScheduler.LaunchOptions,
        accessFineLocation: Int,
        accessCoarseLocation: Int,
        accessBackgroundLocation: Int
    ) {
        isHaasEnabled = params.haasEnabled
        isStoreVisitEnabled = params.storeVisitEnabled
        storeVisitSendOption = params.storeVisitSendOptions
        serviceKey = params.serviceKey
        this.accessFineLocation = accessFineLocation
        this.accessCoarseLocation = accessCoarseLocation
        this.accessBackgroundLocation = accessBackgroundLocation
        // Records when these options were saved, using SystemWrapper's clock.
        lastScheduledTime = SystemWrapper.currentTimeMillis()
    }

    fun resetOptIn() {
        // Setting EXPIRED first writes a fresh update time, which the remove below then deletes,
        // so afterwards updateTimeOfOptInEnabled reads as 0 and the retry entries read as their
        // defaults.
        isOptInEnabled = OptInState.EXPIRED
        preference.edit()
            .remove(OPT_IN_ENABLED_UPDATE_TIME)
            .remove(OPT_IN_LATEST_RETRY_TIMES)
            .remove(OPT_IN_LATEST_RETRY_INTERVAL)
            .apply()
    }

    companion object {
        /**
         * 24 hours in milliseconds: 24 × 3,600,000 = 86,400,000.
         */
        internal val TIMEOUT_OPT_IN = TimeUnit.HOURS.toMillis(24)

        private const val HAAS_JOB_VERSION = "haas_job_version"
        private const val OPT_IN_ENABLED = "opt_in_enabled"
        private const val OPT_IN_ENABLED_UPDATE_TIME = "opt_in_enabled_update_time"
        private const val OPT_IN_LATEST_RETRY_TIMES = "opt_in_latest_retry_times"
        private const val OPT_IN_LATEST_RETRY_INTERVAL = "opt_in_latest_retry_interval"
        private const val FORCE_STOP_JSON = "force_stop_json"
        private const val LAST_FORCE_STOP_CHECKED_TIME = "last_force_stop_checked_time"
        private const val FORCE_STOP_LAST_MODIFIED_HEADER = "force_stop_last_modified_header"
        private const val HAAS_ENABLED = "haas_enabled"
        private const val SV_ENABLED = "sv_enabled"
        private const val SV_SEND_OPTION = "sv_send_option"
        private const val ACCESS_FINE_LOCATION = "access_fine_location"
        private const val ACCESS_COARSE_LOCATION = "access_coarse_location"
        private const val ACCESS_BACKGROUND_LOCATION = "access_background_location"
        private const val LAST_SCHEDULED_TIME = "last_scheduled_time"
        private const val SERVICE_KEY = "service_key"

        /**
         * The adapter is built from the shared OBJECT_MAPPER the first time forceStopJson is read
         * or written.
         */
        private val FORCE_STOP_JSON_ADAPTER by lazy {
            OBJECT_MAPPER.adapter(ForceStopApiResponse::class.java)
        }
    }
}
