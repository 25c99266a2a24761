/*
 * Runs the app's process-wide set-up once in onCreate, before any activity, service or receiver of
 * the app is created: logging, the repositories, the key for the secured preferences, screen
 * tracking, the headset receiver, the bundled SDKs, background work, the update check, login and
 * the install referrer. A lifecycle callback keeps a count of started activities, which
 * isInForeground and isForeground read, so any code holding a context can tell whether a screen of
 * the app is visible. The companion and ApplicationAccess reach this instance through the
 * application context. The companion's login values are read only once, when onCreate passes them
 * to the login SDK.
 */
package jp.co.weltalin.android.emg.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import com.android.installreferrer.api.InstallReferrerClient
import haas.BackgroundWorkManager
import haas.CategoryDaoImpl
import haas.CommonUtils2
import haas.InstallReferrerListener
import haas.LogLevel2
import haas.Repositories
import haas.SecretKeyCodec
import haas.SecurePrefsConfig
import haas.SessionLifecycleCallbacks
import haas.UpdateStore
import jp.co.weltalin.android.customlog.CustomLogger
import jp.co.weltalin.android.emg.receiver.ApplicationReceiver
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.HaasNetworkLogging
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Properties

/**
 * The app's Application (the manifest names its subclass BousaiApplicationBase). It holds the
 * process-wide coroutine scope, tracks whether an activity of the app is on screen, and starts the
 * set-up that nothing else starts.
 */
open class BousaiApplication : Application(), Configuration.Provider {

    /** Lives as long as the process; a failing child does not cancel the others. */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Activities of this app that are started and not yet stopped. */
    private var startedActivities = 0

    /**
     * Only the key-store step catches its failures, so an exception from any other step escapes
     * onCreate and stops the process from starting. Anything the steps read from the companion,
     * such as the login values, has to be set before this runs.
     */
    override fun onCreate() {
        super.onCreate()
        LogLevel2().init(this)
        // The repositories set at start (settings, current-location area, the user's location, timeline).
        Repositories.init(this)
        // The custom-log SDK sends what CustomLogSender logs to its production collector.
        CustomLogger.getInstance().start(this, Properties().apply {
            put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, CustomLogger.CONFIG_VALUE_LOG_DESTINATION_PRODUCTION)
        })
        // The key stores: the secured preferences (the disaster map's among them) encrypt with the
        // AES key kept under the platform key store's pair. Where the platform has no key store,
        // they stay unset.
        try {
            // If getOrCreateKey or SecretKeyCodec throws, the assignment never happens and control
            // jumps to the catch, so encrypter and initialized keep the values they had before.
            SecurePrefsConfig.encrypter = SecretKeyCodec(CategoryDaoImpl().getOrCreateKey(this))
            // The flag is raised only after the encrypter is in place, so code that checks the
            // flag first finds the encrypter already assigned.
            SecurePrefsConfig.initialized = true
        } catch (e: Exception) {
            Log.w("BousaiApplication", "no key store for the secured preferences", e)
        }
        // This is a count rather than a flag because the next screen starts before the previous
        // one stops. When A opens B, B's start makes the count 2 and A's stop brings it to 1, so
        // the app never looks backgrounded between screens.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            // The guard stops an unmatched stop from driving the count below zero.
            override fun onActivityStopped(activity: Activity) { if (startedActivities > 0) startedActivities-- }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The screens' analytics sessions (a started screen opens one, a stopped one closes it) and
        // the EI cookie made for each created screen.
        registerActivityLifecycleCallbacks(SessionLifecycleCallbacks.instance)
        // Headset plug broadcasts reach only receivers registered at run time; the receiver keeps
        // the headset state that the alert sounds read.
        ContextCompat.registerReceiver(this, ApplicationReceiver(), IntentFilter(Intent.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The bundled SDKs: network measurement in the background, then location and store-visit
        // collection (the SDK itself checks the remote force stop and the user's opt-in).
        HaasNetworkLogging.initialize(this, HaasNetworkLogging.Type.Both, HaasNetworkLogging.Ground.Background)
        HaasJobScheduler.getInstance(this).schedule(
            HaasJobScheduler.LaunchOptions(
                haasEnabled = HaasJobScheduler.LaunchOptions.ENABLED,
                storeVisitEnabled = HaasJobScheduler.LaunchOptions.ENABLED,
                serviceKey = "emg"
            )
        )
        // The current-location area is kept up to date in the background while the location option is on.
        BackgroundWorkManager.setupBackgroundWorker(this, CommonUtils2.isLocationSettingOn(this))
        // The update check (UpdateChecker on the list at UpdateDependencies.listUrl), with the region gate on each screen.
        UpdateStore.getInstance().start(this)
        // The login SDK's client id and redirect URI, which its authorization requests and token calls carry.
        YJLoginManager.getInstance().initialize(loginClientId, loginRedirectUri, this)
        // The install referrer, which the daily analytics log sends: the Play Store's answer is stored by the listener.
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // startConnection returns at once. The Play Store's answer reaches the listener later, and
        // the listener is given the same client that opened the connection.
        referrerClient.startConnection(InstallReferrerListener(referrerClient, this))
    }

    /** WorkManager starts on first use with this configuration (the SDK's scheduler needs it at start). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Read from the counter each time it is asked for. It is false during onCreate, before the
     * first screen starts and after the last one stops.
     */
    val isInForeground: Boolean
        get() = startedActivities > 0

    companion object {
        /**
         * The app's client id at the sign-in server (a setting: no file gives it; empty by default) and
         * its redirect URI, whose scheme the manifest's filter of the login redirect
         * (sso.chrome.ChromeZeroTapLoginActivity) holds (a placeholder: no file gives the app's own).
         */
        @JvmField
        var loginClientId = ""

        /**
         * Because this is a var, the login SDK is initialized with whatever it holds when onCreate
         * runs.
         */
        @JvmField
        var loginRedirectUri = "emg-login-redirect:/"

        /**
         * Casts without a check, so a context whose application is another Application class
         * throws ClassCastException. isForeground uses a safe cast and answers false instead.
         */
        @JvmStatic
        fun getApplicationScope(context: Context): CoroutineScope =
            (context.applicationContext as BousaiApplication).applicationScope

        /** True while one of the app's activities is started (visible). */
        @JvmStatic
        fun isForeground(context: Context): Boolean =
            (context.applicationContext as? BousaiApplication)?.isInForeground ?: false
    }

    /** The same look-ups under the names that other callers use. */
    object ApplicationAccess {
        @JvmStatic
        fun getApplicationScope(context: Context): CoroutineScope = Companion.getApplicationScope(context)

        /**
         * Both names return the very same scope object, the one held in applicationScope.
         */
        @JvmStatic
        fun applicationScope(context: Context): CoroutineScope = Companion.getApplicationScope(context)
    }
}
