/*
 * Drives the shared logger in LoggerHolder.instance from activity lifecycle callbacks. errorCount
 * works as a count of started activities: the first start creates a device id and a single-thread
 * scheduler, and the stop that brings it back to zero shuts that scheduler down and resets session
 * info. Pause clears ready, submits a logger task and removes a debug view; resume measures the
 * display. Each non-empty callback ignores a null activity or a missing logger and catches any
 * Throwable, so logging failures do not propagate into the activity lifecycle.
 */
package haas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity != null) {
            try {
                LogLevel2 logLevel2 = LoggerHolder.instance;
                if (logLevel2 != null) {
                    logLevel2.ready = false;
                    logLevel2.scheduler.submit(new LoggerTask(logLevel2, 2));
                    ViewabilityTracker viewabilityTracker = logLevel2.monitor;
                    ViewManager viewManager = viewabilityTracker.windowManager;
                    // The debug view is removed only when a window manager is present, and the
                    // reference is dropped afterwards.
                    if (viewManager != null) {
                        viewManager.removeView(viewabilityTracker.debugView);
                        viewabilityTracker.debugView = null;
                    }
                }
            } catch (Throwable th) {
                CoreLogUtils.printStackTraceIfDebug(th);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != null) {
            try {
                LogLevel2 logLevel2 = LoggerHolder.instance;
                if (logLevel2 != null) {
                    logLevel2.measureDisplay(activity);
                }
            } catch (Throwable th) {
                CoreLogUtils.printStackTraceIfDebug(th);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity != null) {
            try {
                LogLevel2 logLevel2 = LoggerHolder.instance;
                if (logLevel2 != null) {
                    // Only a start with no activity counted creates a new id and scheduler;
                    // tickTask first runs 100 ms later.
                    if (logLevel2.errorCount == 0) {
                        logLevel2.deviceId = CoreLogUtils.generateId();
                        logLevel2.scheduler = Executors.newSingleThreadScheduledExecutor();
                        logLevel2.scheduler.schedule(logLevel2.tickTask, 100L, TimeUnit.MILLISECONDS);
                    }
                    logLevel2.errorCount++;
                }
            } catch (Throwable th) {
                CoreLogUtils.printStackTraceIfDebug(th);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity != null) {
            try {
                LogLevel2 logLevel2 = LoggerHolder.instance;
                // A stop while the count is already 0 is ignored, so the count does not go
                // negative.
                if (logLevel2 != null && logLevel2.errorCount != 0) {
                    logLevel2.errorCount = logLevel2.errorCount - 1;
                    // When the last started activity stops, the monitor and scheduler are
                    // released, so the next start builds a fresh scheduler.
                    if (logLevel2.errorCount == 0) {
                        logLevel2.monitor = null;
                        logLevel2.scheduler.shutdown();
                        logLevel2.scheduler = null;
                        logLevel2.sessionInfo.reset();
                    }
                }
            } catch (Throwable th) {
                CoreLogUtils.printStackTraceIfDebug(th);
            }
        }
    }
}
