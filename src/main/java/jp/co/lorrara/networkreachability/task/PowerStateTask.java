/*
 * Records battery optimization whitelisting, screen state, doze mode and power save mode into a
 * shared stats map and keeps them current. run writes the first readings and then registers a
 * PowerScreenReceiver that calls reportPowerState or reportScreenState on later broadcasts;
 * releaseResource unregisters it. When AppPrefs says to cleanse, reportPowerState calls cleanse on
 * the listener instead, so the listener must be a NetworkTestProcess.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jp.co.lorrara.networkreachability.listener.ReachabilityListener;
import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.ReflectUtils;

public final class PowerStateTask extends BaseTask {

    public static final int MODE_NONE = 0;

    public final Context context;
    public final PowerManager powerManager;
    /**
     * Shared map that receives whiteListMode, screenState, dozeMode and powerSaveMode.
     */
    public final Map stats;
    public final ReachabilityListener listener;

    /**
     * Set by run and cleared by releaseResource, so a second release does nothing.
     */
    public PowerScreenReceiver receiver;

    /**
     * Reads the PowerManager's internal mService field and calls isLightDeviceIdleMode on it by
     * reflection. A missing field, a null service, a failed call or a null result, which throws
     * when unboxed, all end in false.
     */
    public final boolean isLightIdleMode() {
        if (powerManager == null) {
            return false;
        }

        try {
            Class clazz = powerManager.getClass();

            Object mService = (powerManager == null) ? null :
                    ReflectUtils.getFieldValue(Object.class, clazz, "mService", powerManager);

            return mService != null &&
                    (Boolean) ReflectUtils.invokeMethod(Boolean.class, mService.getClass(),
                            "isLightDeviceIdleMode", mService, new Object[0]);

        } catch (Exception e) {
            DebugLog.logInfo("o", "Exception:" + e.getMessage());
        }

        return false;
    }

    public final void reportPowerState() {
        // Doze mode: 1 = deep idle, 2 = light idle
        Integer dozeMode = powerManager == null ? null :
                powerManager.isDeviceIdleMode() ?
                        1 :
                        isLightIdleMode() ?
                                2 :
                                MODE_NONE;

        // When isCleansingLogsExcluded is true and the device is in either idle mode, the
        // listener's cleanse runs and the method returns before storing dozeMode or checking power
        // save mode; without a power manager nothing is written.
        if (dozeMode != null) {
            if (AppPrefs.isCleansingLogsExcluded(context) &&
                    (dozeMode == 1 || dozeMode == 2)) {
                ((NetworkTestProcess) listener).cleanse();
                return;
            }
            stats.put("dozeMode", dozeMode);
        }

        // Power save mode
        Integer powerSaveMode = powerManager == null ? null :
                powerManager.isPowerSaveMode() ?
                        1 :
                        MODE_NONE;

        // With the flag set and power save on, cleanse runs and powerSaveMode is not stored; with
        // power save off, 0 is stored.
        if (powerSaveMode != null) {
            if (AppPrefs.isCleansingLogsExcluded(context) &&
                    powerSaveMode == 1) {
                ((NetworkTestProcess) listener).cleanse();
                return;
            }
            stats.put("powerSaveMode", powerSaveMode);
        }
    }

    public final void reportScreenState() {
        // 1 when the screen is on, 0 when it is off or there is no power manager.
        stats.put("screenState",
                powerManager == null || !powerManager.isScreenOn() ?
                        0 :
                        1);
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }

        DebugLog.logInfo("o", "run");

        boolean isWhitelisted = false;
        if (powerManager != null) {
            String pkg = context.getPackageName();
            isWhitelisted = powerManager.isIgnoringBatteryOptimizations(pkg);
        }
        // 1 when the app is exempt from battery optimizations, else 0, including when there is no
        // power manager.
        stats.put("whiteListMode", isWhitelisted ? 1 : 0);

        reportScreenState();
        reportPowerState();

        HashSet powerActions = new HashSet<>();
        powerActions.add("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        powerActions.add("android.os.action.POWER_SAVE_MODE_CHANGED");

        // The light idle action name is read by reflection from PowerManager; if this yields null,
        // the receiver listens only for the two standard power actions.
        String actionLightIdleModeChanged = (String) ReflectUtils.getFieldValue(
                String.class,
                PowerManager.class,
                "ACTION_LIGHT_DEVICE_IDLE_MODE_CHANGED",
                PowerManager.class);
        if (actionLightIdleModeChanged != null) {
            powerActions.add(actionLightIdleModeChanged);
        }

        HashSet screenActions = new HashSet<>();
        screenActions.add("android.intent.action.SCREEN_ON");
        screenActions.add("android.intent.action.SCREEN_OFF");

        IntentFilter filter = new IntentFilter();
        Iterator iter = powerActions.iterator();
        while (iter.hasNext()) {
            filter.addAction((String) iter.next());
        }
        iter = screenActions.iterator();
        while (iter.hasNext()) {
            filter.addAction((String) iter.next());
        }

        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, and broadcasts are delivered on that thread.
        receiver = new PowerScreenReceiver(this, powerActions, screenActions);
        context.registerReceiver(
                receiver,
                filter,
                null,
                new Handler());
    }

    @Override
    public final void releaseResource() {
        DebugLog.logInfo("o", "releaseResource");
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public PowerStateTask(Context context, Map stats, ReachabilityListener listener) {
        this.context = context;
        // The power manager may be null; readings then fall back to 0 or are not written.
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.stats = stats;
        this.listener = listener;
    }
}
