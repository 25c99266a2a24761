/*
 * Keeps one scheduler per process and, when it is first built, cancels leftover JobScheduler jobs
 * and WorkManager unique works by fixed IDs and names. It then hands every scheduling request to
 * three job facades. schedule reads the login state on an IO dispatcher, then switches to the main
 * thread to update network logging and call the facades in a fixed order. Incoming locations are
 * only passed to predictEdge, tagged as an external source. The facades and SdkPreferences are
 * rebuilt on every access, so between calls the class holds only its context and the companion's
 * singleton and listeners.
 */
package jp.co.weltalin.android.haas

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationResult
import androidx.work.WorkManager
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.LastLocationJobFacade
import jp.co.weltalin.android.haas.domain.MultiAppJobFacade
import jp.co.weltalin.android.haas.domain.WithoutPermissionJobFacade
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.isLoggedIn
import jp.co.weltalin.android.haas.util.predictEdge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HaasJobScheduler private constructor(private val context: Context) {
    companion object {
        private const val TAG = "HaasJobScheduler"

        /**
         * Holds only the application context, because getInstance passes
         * context.applicationContext, so no Activity is kept alive by this static field.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: HaasJobScheduler? = null

        const val LEGACY_JOB_ID_SAVE_POINT = 1734930001
        const val LEGACY_JOB_ID_SAVE_HAAS_LOCATION = 1734930002
        const val LEGACY_JOB_ID_SEND_POINT = 1734930003
        const val LEGACY_JOB_ID_SEND_LOCATION = 1734930004
        const val LEGACY_JOB_ID_SENSOR_EVENT_JOB = 1734930005
        const val LEGACY_JOB_ID_USER_BASIC_INFO = 1734930006
        const val LEGACY_JOB_ID_SEND_LAST_LOCATION = 1734930007
        const val LEGACY_JOB_ID_SAVE_SV_LOCATION = 1734930008

        const val JOB_ID_SEND_LORRARA = 1734932000

        const val LEGACY_JOB_ID_SET_SCHEDULE = 1734931000

        const val LEGACY_WORK_NAME_SEND_LOCATION = "haas-periodic-work-send-location"
        const val LEGACY_WORK_NAME_SENSOR_EVENT = "haas-periodic-work-sensor-event"

        const val WORK_NAME_SAVE_EXTERN_LOCATION = "haas-one-time-work-save-location"

        internal var stateListener: HaasSdkState.HaasSdkStateListener? = null

        internal var polygonLogListener: HaasSdkSvPolygonState.HaasSdkSvPolygonListener? = null

        internal var areaLogListener: HaasSdkSvAreaState.HaasSdkSvAreaListener? = null

        /**
         * Double-checked: the first read skips the lock once an instance exists, and the second
         * check inside the lock keeps racing first callers from building two schedulers. Any
         * context passed after the first call is ignored.
         */
        fun getInstance(context: Context): HaasJobScheduler {
            val scheduler = instance ?: synchronized(this) {
                instance ?: HaasJobScheduler(context.applicationContext).also { instance = it }
            }
            return scheduler
        }
    }

    /**
     * All three flags default to NG (3), so a caller must set ENABLED (1) to turn a feature on.
     */
    data class LaunchOptions(
        var haasEnabled: Int = 3,
        var storeVisitEnabled: Int = 3,
        var lastLocationSendEnabled: Int = 3,
        var serviceKey: String = "",
        var storeVisitSendOptions: Map<String, String> = emptyMap()
    ) {

        companion object {
            // ONにしたい場合もこれを利用する
            const val ENABLED  = 1
            const val NG = 3
        }

        /**
         * Prints only storeVisitEnabled and haasEnabled, in that order, so two LaunchOptions can
         * print the same text yet differ.
         */
        override fun toString(): String = "LaunchOp($storeVisitEnabled,$haasEnabled)"
    }

    /**
     * Runs once per process, since the private constructor is only reached through getInstance.
     * Cancelling an ID or unique work name that has nothing pending does nothing.
     */
    init {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).also {

            // 現在は使っていないもの
            it.cancel(LEGACY_JOB_ID_SAVE_POINT)
            it.cancel(LEGACY_JOB_ID_SAVE_HAAS_LOCATION)
            it.cancel(LEGACY_JOB_ID_SEND_POINT)
            it.cancel(LEGACY_JOB_ID_SEND_LOCATION)
            it.cancel(LEGACY_JOB_ID_SENSOR_EVENT_JOB)
            it.cancel(LEGACY_JOB_ID_USER_BASIC_INFO)
            it.cancel(LEGACY_JOB_ID_SEND_LAST_LOCATION)
            it.cancel(LEGACY_JOB_ID_SAVE_SV_LOCATION)

            // 位置情報送信時間の定期更新
            it.cancel(LEGACY_JOB_ID_SET_SCHEDULE)
        }

        // 旧ワークが残っていたら消す
        WorkManager.getInstance(context).cancelUniqueWork(LEGACY_WORK_NAME_SEND_LOCATION)
        WorkManager.getInstance(context).cancelUniqueWork(LEGACY_WORK_NAME_SENSOR_EVENT)
    }

    /**
     * Builds a new SdkPreferences on every read.
     */
    private val sdkPreferences: SdkPreferences
        get() = SdkPreferences(context)

    /**
     * Returns at once, because the work runs in a new CoroutineScope that no caller holds, so it
     * cannot be cancelled from outside. The ioDispatcher parameter allows another dispatcher to be
     * supplied in place of Dispatchers.IO.
     */
    @JvmOverloads
    fun schedule(params: LaunchOptions, isLoginStateChanged: Boolean = false, ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        CoroutineScope(ioDispatcher).launch {
            // The login check runs on ioDispatcher, off the main thread.
            val isLoggedIn = isLoggedIn(context)
            // The facade calls run one after another on Main, so each starts only after the
            // previous one returns.
            withContext(Dispatchers.Main) {
                // ネットワークログの状態更新
                HaasNetworkLogging.updateLoginState(context, isLoggedIn)

                // Only the last-location and MultiApp facades receive params, and only MultiApp
                // also gets isLoginStateChanged.
                lastLocationJob.schedule(isLoggedIn, params)

                // 位置情報権限付与なしでのアプローチ
                withoutPermissionJob.schedule()

                // MultiAppのジョブスケジュール
                multiAppJob.schedule(params, isLoginStateChanged)
            }
        }
    }

    /**
     * Uses only lastLocation, so earlier fixes in the same result are dropped, and a null
     * lastLocation adds nothing.
     */
    fun addLocation(result: LocationResult) {
        result.lastLocation?.also {
            addLocation(it)
        }
    }

    fun addLocation(location: Location) {
        location.predictEdge(context, LocationSource.ExternLocation)
    }

    /**
     * A new facade is built on each access, so each schedule call works with fresh objects.
     */
    private val lastLocationJob: LastLocationJobFacade
        get() = LastLocationJobFacade(context)

    private val withoutPermissionJob: WithoutPermissionJobFacade
        get() = WithoutPermissionJobFacade(context)

    private val multiAppJob: MultiAppJobFacade
        get() = MultiAppJobFacade(context, sdkPreferences)

    /**
     * Delegates only to the MultiApp facade, which is built fresh with the current SdkPreferences.
     */
    internal fun cancelInternal() {
        multiAppJob.cancelInternal()
    }

    internal fun scheduleInternal(params: LaunchOptions) {
        multiAppJob.scheduleInternal(params)
    }
}
