/*
 * Static entry point for network and throughput logging, backed by one singleton. initializeSdk
 * moves old preferences into the current layout, reads the API key and optional back interval from
 * manifest meta-data, saves the given Configuration, and stores a weak reference to the
 * application context. logOnce, logPeriodic and unschedulePeriodic need that context and only log
 * a warning without it, so initializeSdk must run first. Each then branches on the saved
 * background flag. Background mode uses ServiceScheduler alarms tracked by pref_is_start_alarm.
 * Foreground mode runs executors kept in the shared ServiceScheduledExecutor.pending list.
 */
package jp.co.lorrara.networkreachability;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkreachability.service.NetworkLoopKickRunnable;
import jp.co.lorrara.networkreachability.service.NetworkLoopRunnable;
import jp.co.lorrara.networkreachability.service.ServiceScheduledExecutor;
import jp.co.lorrara.networkreachability.service.ServiceScheduler;
import jp.co.lorrara.networkreachability.service.ThroughputDelayRunnable;
import jp.co.lorrara.networkreachability.service.ThroughputLoopRunnable;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public class NetworkConnectivity {
    public static final NetworkConnectivity instance = new NetworkConnectivity();
    public static final String KEY_ON_NETWORK_CONNECTIVITY_LISTENER_JSON_STRING = "key_on_network_connectivity_listener_json_string";
    public static final boolean SDK_ENABLED = true;

    /**
     * Set by initializeSdk and null before that; its referent can also be cleared, which is why
     * callers check both cases.
     */
    public WeakReference contextRef;

    /**
     * Set on network connectivity listener
     *
     * @param onNetworkConnectivityJsonString json string for OnNetworkConnectivityListener
     */
    public static void setOnNetworkConnectivityListener(String onNetworkConnectivityJsonString) {
        if (!SDK_ENABLED) {
            return;
        }
        // Relies on initializeSdk having set contextRef; the JSON string is stored as-is in
        // preferences.
        Context context = (Context) instance.contextRef.get();
        PrefsWrapper prefsWrapper = new PrefsWrapper(context);
        prefsWrapper.putString("pref_on_network_connectivity_listener_key",
                onNetworkConnectivityJsonString);
    }

    /**
     * Initializes the SDK.
     *
     * @param ctx           The context
     * @param configuration The logging configuration, may be null
     */
    public static void initializeSdk(Context ctx, Configuration configuration) {
        DebugLog.logInfo("NetworkConnectivity", "initializeSdk(Context ctx, Configuration configuration)");
        if (!SDK_ENABLED) {
            DebugLog.logDebug(
                    "NetworkConnectivity",
                    "Disable SDK." + " Current OS version: " + Build.VERSION.SDK_INT + " is below min SDK supported: " + Build.VERSION_CODES.KITKAT);
            return;
        }
        // Keeps the application context, so the stored weak reference and preferences are not tied
        // to a short-lived component such as an Activity.
        Context context = ctx instanceof Application ? ctx : ctx.getApplicationContext();

        PrefsWrapper prefs = new PrefsWrapper(ctx);
        // The legacy migration runs while pref_preference_shift is unset, which reads as false by
        // default.
        if (!prefs.preferences.getBoolean("pref_preference_shift", false)) {
            DebugLog.logInfo("NetworkConnectivity", "Shift preferences.");
            new PrefsWrapper(ctx).migrateLegacyPrefs(ctx);
        }
        // Any exception in this block, for example a missing ag.ak entry, is only logged as a
        // warning. The later steps in the block (back interval, configuration save, DebugLog
        // setup) are then skipped, but the context is still stored below.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            if (aBundle.containsKey("ag.ak")) {
                String apiKey = aBundle.getString("ag.ak");
                AppPrefs.setAuthentication(context, apiKey);
            } else {
                throw new Exception(
                        "@@@ Don't forget to add <meta-data android:name=\"ag.ak\" android:value=\"YOUR_API_KEY\"/> in your AndroidManifest.xml file. @@@");
            }
            // ag.back_interval is optional; when it is absent, pref_log_interval_key keeps its
            // earlier value.
            if (aBundle.containsKey("ag.back_interval")) {
                int backInterval = aBundle.getInt("ag.back_interval");
                prefs = new PrefsWrapper(context);
                prefs.putInt("pref_log_interval_key", backInterval);
            }
            // A null configuration leaves the previously saved logging flags unchanged.
            if (configuration != null) {
                configuration.save(context);
            }
            DebugLog.initialize(context);
        } catch (Exception ex) {
            DebugLog.logWarning("NetworkConnectivity", ex.getMessage());
        }

        // Stored even after a failure above, so the later logging calls can still find a context.
        instance.contextRef = new WeakReference<Context>(context);
        prefs = new PrefsWrapper(context);
        // Background logging marked as started, but with no schedule now present, is scheduled
        // again.
        if (prefs.preferences.getBoolean("pref_is_start_alarm", false)
                && !ServiceScheduler.isScheduled(context)) {
            DebugLog.logInfo("NetworkConnectivity", "Reschedule the sdk is running.");
            ServiceScheduler.scheduleAll(ctx);
        }
    }

    /**
     * An unknown country (null) counts as Japanese, so logging is allowed until the stored value
     * says otherwise.
     */
    public static boolean isJapanUser(Context context) {
        Boolean japanCountry = AppPrefs.isJapanCountry(context);
        if (japanCountry == null) {
            return true;
        } else {
            return japanCountry;
        }
    }

    /**
     * Runs the network and throughput logging once (depending on settings), foreground only.
     */
    public static void logOnce() {
        if (!SDK_ENABLED) {
            return;
        }
        if (null == instance.contextRef) {
            DebugLog.logWarning("NetworkConnectivity", "The sdk doesn't be initialized, need to call [initializeSdk] method.");
            return;
        }

        Context context = (Context) instance.contextRef.get();
        if (null == context) {
            DebugLog.logWarning("NetworkConnectivity", "Context is null");
            return;
        }

        if (!isJapanUser(context)) {
            DebugLog.logError("NetworkConnectivity", "Not JP user. DO NOTHING.");
            return;
        }

        // A null background flag ends the run with nothing logged.
        Boolean logging = AppPrefs.getBackgroundLoggingTest(context);
        if (null == logging) {
            return;
        }
        // One-off runs happen only in foreground mode; in background mode this just logs an error.
        if (logging) {
            DebugLog.logError("NetworkConnectivity", "GroundType is Background.Schedule Once failed...");
        } else {
            DebugLog.logInfo("NetworkConnectivity", "Schedule Once");
            ArrayList<ScheduledExecutorService> pending = ServiceScheduledExecutor.pending;

            // The previous start time is read before now is written over it, so the check below
            // compares against the last call.
            long runningTimestamp = new PrefsWrapper(context).preferences.getLong("pref_key_foreground_log_runing_time", 0);

            DebugLog.logInfo("h", String.valueOf(runningTimestamp));

            new PrefsWrapper(context).putLong("pref_key_foreground_log_runing_time", new GregorianCalendar().getTimeInMillis());

            // Skip when the previous run started less than 10 seconds ago
            if (runningTimestamp != 0 && Math.abs(new GregorianCalendar().getTimeInMillis() - runningTimestamp) < 10000) {
                DebugLog.logInfo("h", "Foreground logging once is skipped");
                return;
            }

            // Set before the runnables start, so ServiceScheduledExecutor holds the current
            // context.
            ServiceScheduledExecutor.serviceRef = new WeakReference<Context>(context);

            // The network test counts as enabled when its preference has never been written.
            if (new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_network_test", true)) {
                // A new single-thread executor is created on each call and never added to pending,
                // so unschedulePeriodic does not stop these one-off runs.
                Executors.newSingleThreadExecutor().execute(new NetworkLoopKickRunnable());
            }

            if (AppPrefs.isThroughputTestEnabled(context)) {
                Executors.newSingleThreadExecutor().execute(new ThroughputDelayRunnable());
            }
        }
    }

    public static void logPeriodic() {
        // Defaults to a 30-minute foreground interval.
        logPeriodic(30);
    }

    /**
     * Starts periodic logging.
     *
     * @param interval interval in minutes for foreground logging
     */
    public static void logPeriodic(int interval) {
        if (!SDK_ENABLED) {
            return;
        }
        if (null == instance.contextRef) {
            DebugLog.logWarning("NetworkConnectivity", "The sdk doesn't be initialized, need to call [initializeSdk] method.");
            return;
        }

        Context context = (Context) instance.contextRef.get();
        if (null == context) {
            DebugLog.logWarning("NetworkConnectivity", "Context is null");
            return;
        }

        // A non-Japanese user also cancels any periodic logging that is already scheduled.
        if (!isJapanUser(context)) {
            DebugLog.logError("NetworkConnectivity", "Not JP user. STOP periodic log.");
            instance.unschedulePeriodic();
            return;
        }

        Boolean logging = AppPrefs.getBackgroundLoggingTest(context);
        if (null == logging) {
            DebugLog.logWarning("NetworkConnectivity", "pref_key_enable_background_logging_test's value is null");
            return;
        }

        // Background mode needs the broader check from hasLocationPermission; foreground mode
        // needs only coarse location.
        if (logging) {
            if (!LocationPermissions.hasLocationPermission(context)) {
                DebugLog.logWarning(
                        "NetworkConnectivity",
                        "BackgroundLogging permission(ACCESS_BACKGROUND_LOCATION ACCESS_COARSE_LOCATION) denied...");
                return;
            }
        } else {
            if (!LocationPermissions.hasCoarseLocationPermission(context)) {
                DebugLog.logWarning(
                        "NetworkConnectivity", "ForegroundLogging permission(ACCESS_COARSE_LOCATION) denied...");
                return;
            }
        }

        // Background mode ignores interval and leaves timing to ServiceScheduler;
        // pref_is_start_alarm is what lets initializeSdk reschedule later.
        if (logging) {
            new PrefsWrapper(context).putBoolean("pref_is_start_alarm", true);
            ServiceScheduler.scheduleAll(context);
        } else {
            new PrefsWrapper(context).putBoolean("pref_is_start_alarm", false);
            ArrayList<ScheduledExecutorService> pending = ServiceScheduledExecutor.pending;
            // Intervals of 1 minute or less are rejected after the alarm flag has already been
            // cleared; for example, interval 1 returns here.
            if (interval <= 1) {
                DebugLog.logInfo("h", "Foreground interval must be greater than 1 minute.");
                return;
            }
            // A schedule that already exists is never replaced, so a new interval only applies
            // after stopLogPeriodic has cleared pending.
            if (pending.size() > 0) {
                DebugLog.logInfo("h", "Periodic Executor already scheduled...");
                return;
            }
            ServiceScheduledExecutor.serviceRef = new WeakReference<Context>(context);

            // Minutes become seconds: 30 becomes 1800.
            interval *= 60;

            // Network sessions start immediately, throughput sessions after 60 seconds
            DebugLog.logInfo("h", "Schedule periodic using ServiceScheduledExecutor start");

            if (new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_network_test", true)) {
                ScheduledExecutorService networkPeriodicService = Executors.newSingleThreadScheduledExecutor();
                // Network runs start at once and repeat at a fixed rate, e.g. every 1800 s.
                networkPeriodicService.scheduleAtFixedRate(new NetworkLoopRunnable(), 0, interval, TimeUnit.SECONDS);

                // Kept in pending so unschedulePeriodic can shut it down and the size check above
                // can detect it.
                pending.add(networkPeriodicService);
            }

            if (AppPrefs.isThroughputTestEnabled(context)) {
                ScheduledExecutorService throughputPeriodicService = Executors.newSingleThreadScheduledExecutor();
                // Throughput runs first start after 60 s, then repeat at the same interval.
                throughputPeriodicService.scheduleAtFixedRate(new ThroughputLoopRunnable(), 60, interval, TimeUnit.SECONDS);

                pending.add(throughputPeriodicService);
            }
        }
    }

    /**
     * Cancels whichever mechanism matches the current background flag, not the one that did the
     * scheduling.
     */
    public final void unschedulePeriodic() {
        if (null == contextRef) {
            DebugLog.logWarning("NetworkConnectivity", "The sdk doesn't be initialized, need to call [initializeSdk] method.");
            return;
        }

        Context context = (Context) contextRef.get();
        if (null == context) {
            DebugLog.logWarning("NetworkConnectivity", "Context is null");
            return;
        }
        DebugLog.logInfo("NetworkConnectivity", "Unschedule Periodic");

        Boolean logging = AppPrefs.getBackgroundLoggingTest(context);
        // With a null flag nothing is cancelled and pref_is_start_alarm is left as it was.
        if (null == logging) {
            DebugLog.logWarning("NetworkConnectivity", "pref_key_enable_background_logging_test's value is null");
        } else {
            if (logging) {
                new PrefsWrapper(context).putBoolean("pref_is_start_alarm", false);
                ServiceScheduler.cancelAll(context);
            } else {
                new PrefsWrapper(context).putBoolean("pref_is_start_alarm", false);
                ArrayList<ScheduledExecutorService> pending = ServiceScheduledExecutor.pending;
                if (pending.size() != 0) {
                    for (ScheduledExecutorService service : pending) {
                        if (!service.isShutdown()) {
                            // shutdown stops later periodic runs but does not interrupt a run
                            // already in progress.
                            service.shutdown();
                        }
                    }
                    // Clearing the list lets a later logPeriodic schedule again.
                    pending.clear();

                    Handler handler = ServiceScheduledExecutor.handler;
                    // Queued messages 100 and 101 on the shared handler are dropped as well, so
                    // none are delivered after stopping.
                    handler.removeMessages(100);
                    handler.removeMessages(101);

                    DebugLog.logInfo("h", "Schedule periodic using ServiceScheduledExecutor stop");
                }
            }
        }
    }

    /**
     * Stops periodic logging.
     */
    public static void stopLogPeriodic() {
        if (!SDK_ENABLED) {
            return;
        }
        instance.unschedulePeriodic();
    }

    /**
     * Only Background is checked in Configuration; any other value means foreground.
     */
    public enum GroundType {
        Background,
        Foreground
    }

    /**
     * Both stands for Network plus Throughput together.
     */
    public enum LoggingType {
        Network,
        Throughput,
        Both
    }

    /**
     * Logging choices that save writes to preferences; initializeSdk calls save when it is given a
     * configuration.
     */
    public static class Configuration {
        private final boolean mIsBackgroundType;
        private final boolean mIsNetworkLoggingType;
        private final boolean mIsThroughputLoggingType;
        private final boolean mIsEnableOutputConsoleLog;

        private Configuration(
                Set<LoggingType> loggingTypes,
                Set<GroundType> groundTypes,
                Boolean outputConsoleLog) {
            // Example: Configuration(Both, Foreground) gives network true, throughput true and
            // background false.
            mIsNetworkLoggingType = loggingTypes.contains(LoggingType.Network) ||
                    loggingTypes.contains(LoggingType.Both);
            mIsThroughputLoggingType = loggingTypes.contains(LoggingType.Throughput)
                    || loggingTypes.contains(LoggingType.Both);
            mIsBackgroundType = groundTypes.contains(GroundType.Background);
            // Unboxed here; the public constructors always pass a non-null Boolean.
            mIsEnableOutputConsoleLog = outputConsoleLog;
        }

        public Configuration(LoggingType lower_level, GroundType higher_level) {
            this(lower_level, higher_level, false);
        }

        public Configuration(
                LoggingType lower_level,
                GroundType higher_level,
                boolean outputConsoleLog) {
            this(EnumSet.of(lower_level), EnumSet.of(higher_level), Boolean.valueOf(outputConsoleLog));
        }

        /**
         * Writes the four flags that logOnce, logPeriodic and unschedulePeriodic read back through
         * PrefsWrapper and AppPrefs.
         */
        public void save(Context context) {
            new PrefsWrapper(context).putBoolean(
                    "pref_key_enable_network_test",
                    mIsNetworkLoggingType);
            new PrefsWrapper(context).putBoolean(
                    "pref_key_enable_throughput_test",
                    mIsThroughputLoggingType);
            new PrefsWrapper(context).putBoolean(
                    "pref_key_enable_background_logging_test",
                    mIsBackgroundType);
            new PrefsWrapper(context).putBoolean(
                    "pref_key_enable_console_logs_output",
                    mIsEnableOutputConsoleLog);
        }
    }
}
