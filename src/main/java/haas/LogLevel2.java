/*
 * Runs an in-app logging session. init captures package and version details, builds the session's
 * EventLogger and PageViewTracker, publishes itself through LoggerHolder and registers activity
 * lifecycle callbacks. measureDisplay then creates a ViewabilityTracker for an activity's content
 * view on the scheduler and marks the instance ready. tickTask is the periodic driver: once
 * started and ready, it asks the tracker to check visibility, reschedules itself every 100 ms
 * while a scheduler is set, and flushes the session logger. The started and ready flags are the
 * state these paths share.
 */
package haas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.emg.application.BousaiApplication;

public final class LogLevel2 {
    public static final int defaultLevel = 0;
    public static final boolean overlayEnabled = false;
    public BousaiApplication application;
    public String deviceId = "";
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public final Runnable tickTask = new Runnable() {
        @Override
        public final void run() {
            final LogLevel2 owner = LogLevel2.this;
            // Errors are only printed in debug builds and nothing is rethrown, so a failing tick
            // never propagates to the scheduler thread.
            try {
                final ViewabilityTracker monitor = owner.monitor;
                // Visibility is checked only after init has set started and measureDisplay has set
                // ready; earlier ticks just reschedule and flush.
                if (monitor != null && owner.started && owner.ready) {
                    monitor.checkVisibility();
                }
                final ScheduledExecutorService scheduler = owner.scheduler;
                if (scheduler != null) {
                    // Rescheduling on each run gives a 100 ms cadence; once scheduler is null, no
                    // further tick is queued.
                    scheduler.schedule(owner.tickTask, 100L, TimeUnit.MILLISECONDS);
                }
                final EventLogger sessionInfo = owner.sessionInfo;
                if (sessionInfo != null) {
                    sessionInfo.flush();
                }
            } catch (final Throwable t) {
                CoreLogUtils.printStackTraceIfDebug(t);
            }
        }
    };
    public PageViewTracker reportTask;
    public ScheduledExecutorService scheduler;
    public EventLogger sessionInfo;
    public int errorCount = 0;
    public boolean started = false;
    public boolean ready = false;
    public ViewabilityTracker monitor;
    /**
     * customerId and customerName are copied into the PageViewTracker during init, so they must be
     * set before init to take effect.
     */
    public String customerId = null;
    public String customerName = null;
    public String packageName = "";
    public String sessionId = "";
    public String versionName = "";

    public final void init(final Context context) {
        // The context must be the BousaiApplication instance, since any other context fails this
        // cast. It is also cast to Application later to register the lifecycle callbacks.
        this.application = (BousaiApplication)context;
        this.packageName = context.getPackageName();
        final Context appContext = this.application;
        String versionName;
        // A missing package manager, package info or versionName, or an unknown package, leaves
        // versionName null rather than failing init.
        if (appContext != null) {
            try {
                final PackageManager packageManager = appContext.getPackageManager();
                PackageInfo packageInfo;
                if (packageManager == null
                        || (packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0)) == null
                        || (versionName = packageInfo.versionName) == null) {
                    versionName = null;
                }
            } catch (final PackageManager.NameNotFoundException e) {
                CoreLogUtils.printStackTraceIfDebug(e);
                versionName = null;
            }
        } else {
            versionName = null;
        }
        this.versionName = versionName;
        this.sessionId = CoreLogUtils.generateId();
        final BousaiApplication application = this.application;
        final EventLogger sessionInfo = new EventLogger();
        sessionInfo.id = CoreLogUtils.generateId();
        sessionInfo.pendingLogs = new ArrayList<>();
        sessionInfo.startTime = 0L;
        sessionInfo.application = application;
        sessionInfo.appKey = "YOUR_APP_KEY";
        // The session start is the wall-clock time of init, in milliseconds.
        sessionInfo.startTime = System.currentTimeMillis();
        this.sessionInfo = sessionInfo;
        final PageViewTracker reportTask = new PageViewTracker();
        reportTask.viewSession = "";
        reportTask.service = null;
        reportTask.optType = null;
        reportTask.appId = "";
        reportTask.appVersion = "";
        reportTask.tracker = sessionInfo;
        // The tracker shares the session's EventLogger and the application-level session id, while
        // viewSession gets a fresh id of its own.
        reportTask.applicationSession = this.sessionId;
        reportTask.viewSession = CoreLogUtils.generateId();
        reportTask.service = this.customerId;
        reportTask.optType = this.customerName;
        reportTask.appId = this.packageName;
        reportTask.appVersion = this.versionName;
        this.reportTask = reportTask;
        LoggerHolder.instance = this;
        ((Application)context).registerActivityLifecycleCallbacks(new LifecycleTracker());
        // started is set last, so tickTask cannot check visibility against a partly built session.
        this.started = true;
    }

    public final void measureDisplay(final Activity activity) {
        final View viewById = activity.findViewById(android.R.id.content);
        final Rect rect = new Rect();
        final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getRectSize(rect);
        // On API 29 (Q) and above, the cutout's top and bottom safe insets are added to the bottom
        // edge. For example, a 1080x2000 rect with insets 80 and 0 becomes 1080x2080.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final DisplayCutout cutout = defaultDisplay.getCutout();
            if (cutout != null) {
                rect.bottom += cutout.getSafeInsetTop() + cutout.getSafeInsetBottom();
            }
        }
        // scheduler must already be set, since it is used here without a null check. The tracker
        // is built on the scheduler thread, not on the caller's thread.
        this.scheduler.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    final LogLevel2 owner = LogLevel2.this;
                    owner.monitor = new ViewabilityTracker(owner.sessionInfo, viewById, owner.deviceId, owner.customerId, owner.customerName, owner.packageName, owner.versionName);
                    final ViewabilityTracker monitor = LogLevel2.this.monitor;
                    synchronized (monitor) {
                        // visibleRect is written while holding the tracker's monitor.
                        monitor.visibleRect = rect;
                    }
                    if (LogLevel2.overlayEnabled && Settings.canDrawOverlays((Context)LogLevel2.this.application)) {
                        final LogLevel2 current = LogLevel2.this;
                        current.monitor.initDebugView(current.application);
                    }
                    // ready is set last, after the tracker and its rect exist, and this is what
                    // lets tickTask start calling checkVisibility.
                    LogLevel2.this.ready = true;
                } catch (final Throwable t) {
                    CoreLogUtils.printStackTraceIfDebug(t);
                }
            }
        });
    }
}
