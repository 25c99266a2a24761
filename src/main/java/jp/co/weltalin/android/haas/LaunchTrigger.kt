/*
 * Schedules periodic work while the app is in the foreground and cancels it when the app leaves,
 * by registering a trigger as an observer on the process lifecycle. start() registers the observer
 * and stop() cancels the work and unregisters it. Each subclass chooses which
 * PeriodicWorkRequestInfo entries it drives. Each subclass is reached through its own lazily
 * created singleton holding the application context.
 */
package jp.co.weltalin.android.haas

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import androidx.lifecycle.ProcessLifecycleOwner

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.domain.WorkFacade
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * アプリフォアグランド状態に応じてジョブスケジュールの開始・停止を行う
 */
internal sealed class LaunchTrigger(context: Context) : WorkFacade(context), LifecycleObserver {

    /**
     * Runs on the main dispatcher because lifecycle observers are added on the main thread.
     * Joining stop() first cancels any work and removes an earlier registration before re-adding.
     * When added while the process is already resumed, the observer receives ON_RESUME at once, so
     * work is scheduled without waiting for the next resume.
     */
    fun start(): Job = GlobalScope.launch(Dispatchers.Main) {
        SdkLog.debug(TAG, "start")
        stop().join()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@LaunchTrigger)
    }

    fun stop(): Job = GlobalScope.launch(Dispatchers.Main) {
        SdkLog.debug(TAG, "stop")
        // Calls the pause handler directly so jobs are cancelled even when the lifecycle itself is
        // not pausing.
        onAppPause()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@LaunchTrigger)
    }

    /**
     * Dispatched by the process lifecycle when the app's activities leave the resumed state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    abstract fun onAppPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    abstract fun onAppResume()

    // Haasのジョブスケジュールを開始・停止する
    class HaasLaunchTrigger(context: Context) : LaunchTrigger(context) {

        override fun onAppPause() {
            SdkLog.debug(TAG, "onAppPause")
            // Every throwable is caught and logged, so a scheduling error never escapes the
            // lifecycle callback.
            runCatching {
                cancelJob(PeriodicWorkRequestInfo.LAUNCH_SAVE_HAAS_LOCATION)
            }.onFailure {
                SdkLog.warn(TAG, "launch failed.", it)
            }
        }

        override fun onAppResume() {
            SdkLog.debug(TAG, "onAppResume")
            runCatching {
                schedulePeriodicWork(PeriodicWorkRequestInfo.LAUNCH_SAVE_HAAS_LOCATION)
            }.onFailure {
                SdkLog.warn(TAG, "launch failed.", it)
            }
        }

        companion object : LaunchTriggerInstance {

            @SuppressLint("StaticFieldLeak")
            private var instance: HaasLaunchTrigger? = null
            private val TAG = HaasLaunchTrigger::class.java.simpleName

            /**
             * The unlocked read skips locking once the instance exists, and the second read inside
             * synchronized stops two threads from each building one. applicationContext is stored
             * so the singleton holds no activity, which is what the suppressed static-field
             * warning concerns.
             */
            override fun getInstance(context: Context): HaasLaunchTrigger =
                instance ?: synchronized(this) {
                    instance ?: HaasLaunchTrigger(context.applicationContext)
                    .also { instance = it }
                }
        }

    }

    // SVのジョブスケジュールを開始・停止する
    class SVLaunchTrigger(context: Context) : LaunchTrigger(context) {
        override fun onAppPause() {
            SdkLog.debug(TAG, "onAppPause")
            // Both cancellations share one runCatching, so if the first throws, the second is
            // skipped and one warning is logged.
            runCatching {
                cancelJob(PeriodicWorkRequestInfo.LAUNCH_SAVE_POINT)
                cancelJob(PeriodicWorkRequestInfo.LAUNCH_SAVE_SV_LOCATION)
            }.onFailure {
                SdkLog.warn(TAG, "launch failed.", it)
            }
        }

        override fun onAppResume() {
            SdkLog.debug(TAG, "onAppResume")
            runCatching {
                // As with pausing, a failure scheduling LAUNCH_SAVE_POINT leaves
                // LAUNCH_SAVE_SV_LOCATION unscheduled.
                schedulePeriodicWork(PeriodicWorkRequestInfo.LAUNCH_SAVE_POINT)
                schedulePeriodicWork(PeriodicWorkRequestInfo.LAUNCH_SAVE_SV_LOCATION)
            }.onFailure {
                SdkLog.warn(TAG, "launch failed.", it)
            }
        }

        companion object : LaunchTriggerInstance {

            @SuppressLint("StaticFieldLeak")
            private var instance: SVLaunchTrigger? = null
            private val TAG = SVLaunchTrigger::class.java.simpleName

            override fun getInstance(context: Context): SVLaunchTrigger =
                instance ?: synchronized(this) {
                    instance ?: SVLaunchTrigger(context.applicationContext).also {
                        instance = it
                    }
                }
        }
    }

    /**
     * Lets either trigger's companion be used through one common type.
     */
    interface LaunchTriggerInstance {
        fun getInstance(context: Context): LaunchTrigger
    }

    companion object {
        private const val TAG = "LaunchTrigger"
    }
}
