/*
 * Exposes network logging as a singleton that wraps the Lorrara use cases. initialize records the
 * chosen type and ground, registers LorraraReceiver and marks the status INITIALIZED. start,
 * startOneTime and stop each launch a GlobalScope coroutine that runs a use case and sets
 * lorraraRunningStatus in its completion callback. start and startOneTime do nothing until
 * initialization has completed, and they only start logging after CheckLocationOptInUseCase
 * reports opt-in. updateLoginState turns login changes into a stop call, or into an automatic
 * start when the ground is background.
 */
package jp.co.weltalin.android.haas

import android.content.Context
import jp.co.weltalin.android.haas.lorrara.domain.InitializeLorrara
import jp.co.weltalin.android.haas.lorrara.domain.StartLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.domain.StartOneTimeLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.domain.StopLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingGround
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingType
import jp.co.weltalin.android.haas.lorrara.model.LorraraRunningStatus
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
object HaasNetworkLogging {

    /**
     * Passed to CheckLocationOptInUseCase by both start paths and built with
     * HaasJobScheduler.stateListener.
     */
    internal val state = HaasSdkState(ServiceType.HaasNetworkLogging, HaasJobScheduler.stateListener)
    // Interval in minutes
    internal var intervalMinute = 30

    /**
     * Both fields stay NONE until initialize runs, and isNetworkLoggingSettingValid and
     * isAutoStart read them.
     */
    private var loggingType: LorraraNetworkLoggingType = LorraraNetworkLoggingType.NONE
    private var groundType: LorraraNetworkLoggingGround = LorraraNetworkLoggingGround.NONE

    /**
     * Current status of this feature.
     *
     * This is [LorraraRunningStatus.NOT_INITIALIZED] until [initialize] has completed.
     */
    internal var lorraraRunningStatus = LorraraRunningStatus.NOT_INITIALIZED

    private fun initialize(context: Context, type: Type, ground: Ground, isDebugMode: Boolean) {
        loggingType = type.value
        groundType = ground.value
        InitializeLorrara(context).also { initialize ->
            val className = LorraraReceiver::class.java.canonicalName ?: return
            initialize.initialize(className, type.value, ground.value, isDebugMode)
        }
        lorraraRunningStatus = LorraraRunningStatus.INITIALIZED
    }

    /**
     * Only BACKGROUND ground starts logging on login; FOREGROUND waits for an explicit start call.
     */
    private fun isAutoStart(): Boolean = groundType == LorraraNetworkLoggingGround.BACKGROUND

    private fun isNetworkLoggingSettingValid(): Boolean {
        // The Type and Ground entries map only to non-NONE values, so this holds once the fields
        // have been set from them.
        return loggingType != LorraraNetworkLoggingType.NONE && groundType != LorraraNetworkLoggingGround.NONE
    }

    internal fun isNotInitialized() = lorraraRunningStatus == LorraraRunningStatus.NOT_INITIALIZED

    /**
     * Get current status for debugging.
     */
    fun getStateForDebug() = lorraraRunningStatus.name

    /**
     * Initialize network logging in debug mode.
     */
    fun initializeForDebug(context: Context, type: Type, ground: Ground) {
        initialize(context, type, ground, true)
    }

    /**
     * Set the network logging interval in minutes.
     * @param intervalMinute The time interval in minutes.
     * A value less than or equal to 1 is ignored and the current interval is kept.
     */
    fun setInterval(intervalMinute: Int) {
        // For example, setInterval(1) keeps the default of 30, while setInterval(15) stores 15.
        if (intervalMinute <= 1) return
        this.intervalMinute = intervalMinute
    }

    /**
     * Start network logging.
     *
     * @param context application context.
     */
    fun start(context: Context): Job {
        return GlobalScope.launch {
            if (isNotInitialized()) {
                return@launch
            }

            // When the user has not opted in, this path stops logging instead, which leaves the
            // status STOPPED.
            CheckLocationOptInUseCase(context, state).invoke(this@launch, Unit) { isLocationOptedId ->
                if (isLocationOptedId) {
                    StartLorraraUseCase(intervalMinute).invoke(this@launch, Unit) {
                        lorraraRunningStatus = LorraraRunningStatus.STARTED
                    }
                } else {
                    StopLorraraUseCase().invoke(this@launch, Unit) {
                        lorraraRunningStatus = LorraraRunningStatus.STOPPED
                    }
                }
            }
        }
    }

    /**
     * Start network logging once.
     *
     * @param context application context.
     */
    fun startOneTime(context: Context): Job {
        return GlobalScope.launch {
            if (isNotInitialized()) {
                return@launch
            }

            // Unlike start, a refused opt-in stops nothing here and leaves the status unchanged.
            CheckLocationOptInUseCase(context, state).invoke(this@launch, Unit) { isLocationOptedId ->
                if (isLocationOptedId) {
                    StartOneTimeLorraraUseCase().invoke(this@launch, Unit) {
                        lorraraRunningStatus = LorraraRunningStatus.STARTED_ONE_TIME
                    }
                }
            }
        }
    }

    /**
     * Stop network logging.
     */
    fun stop(): Job {
        // There is no initialization check here, so stop can run at any time.
        return GlobalScope.launch {
            StopLorraraUseCase().invoke(this@launch, Unit) {
                lorraraRunningStatus = LorraraRunningStatus.STOPPED
            }
        }
    }

    internal fun updateLoginState(context: Context, isLoggedIn: Boolean) {
        if (isNotInitialized()) {
            return
        }
        // Logout always stops logging. Login starts logging only when the stored settings are
        // valid and the ground is background.
        if (!isLoggedIn) {
            stop()
        } else {
            if (!isNetworkLoggingSettingValid()) {
                // The return keeps start from running after an invalid setting has triggered a
                // stop.
                stop()
                return
            }

            if (isAutoStart()) {
                start(context)
            }
        }
    }

    /**
     * Initialize HaasNetworkLogging.
     *
     * @param context application context.
     * @param type A type of network logging.
     * @param ground A ground of network logging.
     */
    fun initialize(context: Context, type: Type, ground: Ground) {
        // Public entry point, identical to initializeForDebug except that debug mode is off.
        initialize(context, type, ground, isDebugMode = false)
    }

    /**
     * All supported types of network logging
     */
    enum class Type(val value: LorraraNetworkLoggingType) {
        Network(LorraraNetworkLoggingType.NETWORK),
        Throughput(LorraraNetworkLoggingType.THROUGHPUT),
        Both(LorraraNetworkLoggingType.BOTH)
    }

    /**
     * All supported ground of network logging
     */
    enum class Ground(val value: LorraraNetworkLoggingGround) {
        Foreground(LorraraNetworkLoggingGround.FOREGROUND),
        Background(LorraraNetworkLoggingGround.BACKGROUND)
    }
}
