/*
 * Measures how long content items in a view stay visible and records start events, end events and
 * pageviews to an EventLogger, optionally mirroring the visible elements in a debug overlay
 * window. checkVisibility drives each pass. While the view has window focus and no excluded
 * overlap, the view-tree walk refreshes the trackers in pendingEvents and updateVisibility starts
 * or ends them; otherwise finishInProgress ends every tracker in progress. Every event map gets
 * the shared session and app parameters from putCommonParams, and each append happens while
 * holding the logger's lock.
 */
package haas;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.emg.R;

public final class ViewabilityTracker {
    public final EventLogger logger;

    /**
     * Held weakly; once the view is collected, checkVisibility treats it as unfocused and ends
     * every tracker in progress.
     */
    public final WeakReference<View> viewRef;

    public String applicationSession;

    public String viewSession;

    /**
     * Trackers keyed by item. An entry is removed only after its end event is logged, and the map
     * is changed within the synchronized checkVisibility and finishInProgress.
     */
    public final HashMap<String, GestureTracker> pendingEvents;

    /**
     * Besides the viewing state, holds visibleElements, the text that checkVisibility shows in the
     * debug overlay.
     */
    public final ViewVisibilityLogger state;

    public Rect visibleRect;

    /**
     * handler, windowManager and debugView are set only by initDebugView, and only while the
     * overlay flag is on.
     */
    public Handler handler;

    public WindowManager windowManager;

    public View debugView;

    public final WindowManager.LayoutParams layoutParams;

    public String service;

    public String opttype;

    public String apptype;

    public String aid;

    public String appv;

    /**
     * Fields first take defaults and are then overwritten from the arguments; viewSession gets a
     * fresh id for each tracker, and apptype is always app.
     */
    public ViewabilityTracker(EventLogger logger, View view, String applicationSession, String service, String opttype, String aid, String appv) {
        this.applicationSession = "";
        this.viewSession = "";
        this.pendingEvents = new HashMap<>();
        ViewVisibilityLogger viewVisibilityLogger = new ViewVisibilityLogger();
        // Placeholder text meaning no visible elements, also shown when a pass finds none.
        viewVisibilityLogger.visibleElements = "可視要素なし";
        viewVisibilityLogger.handler = new Handler(Looper.getMainLooper());
        this.state = viewVisibilityLogger;
        this.service = null;
        this.opttype = null;
        this.apptype = "app";
        this.aid = "";
        this.appv = "";
        // wrap_content, translucent overlay window for the debug view
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        this.logger = logger;
        this.viewRef = new WeakReference<>(view);
        this.applicationSession = applicationSession;
        this.viewSession = CoreLogUtils.generateId();
        this.service = service;
        this.opttype = opttype;
        this.apptype = "app";
        this.aid = aid;
        this.appv = appv;
    }

    /**
     * Builds and logs the end event of one tracker. Times are left null when the tracker lacks
     * them, and view_time is lastTime minus startTime, e.g. 4500 - 1000 = 3500. The label picks
     * the action_id.
     */
    public final void logEnd(GestureTracker tracker) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ts", tracker.lastTime);
        if (tracker.noStartTime) {
            map.put("start_time", null);
        } else {
            map.put("start_time", tracker.startTime);
        }
        if (tracker.noEndTime) {
            map.put("end_time", null);
        } else {
            map.put("end_time", tracker.lastTime);
        }
        if (!tracker.noStartTime && !tracker.noEndTime) {
            map.put("view_time", tracker.lastTime - tracker.startTime);
        } else {
            map.put("view_time", null);
        }
        if (tracker.noViewRate) {
            map.put("view_rate", null);
        } else {
            map.put("view_rate", tracker.viewRate);
        }
        // Common parameters go in before the tracker's own values, so a tracker value with the
        // same key wins.
        putCommonParams(map);
        map.putAll(tracker.values);
        switch (tracker.label) {
            case "detail":
                // The append, the flush check and the event notice all happen under the logger's
                // lock, so events from several trackers cannot interleave between these steps.
                synchronized (this.logger) {
                    map.put("action_id", "view_content_detail_end");
                    map.put("connection_type", this.logger.getConnectionType());
                    this.logger.pendingLogs.add(map);
                    this.logger.flushIfNeeded();
                    EventLogger.onEventAdded(map);
                }
                break;
            case "digest":
                synchronized (this.logger) {
                    map.put("action_id", "view_content_digest_end");
                    map.put("connection_type", this.logger.getConnectionType());
                    this.logger.pendingLogs.add(map);
                    this.logger.flushIfNeeded();
                    EventLogger.onEventAdded(map);
                }
                break;
            case "list":
                // List items and unlabelled items also report viewable_time, the total accumulated
                // while shown at 50 or more, but only when none of the three time flags is set.
                if (!tracker.noViewableTime && !tracker.noStartTime && !tracker.noEndTime) {
                    map.put("viewable_time", tracker.totalDuration);
                } else {
                    map.put("viewable_time", null);
                }
                synchronized (this.logger) {
                    map.put("action_id", "view_content_list_end");
                    map.put("connection_type", this.logger.getConnectionType());
                    this.logger.pendingLogs.add(map);
                    this.logger.flushIfNeeded();
                    EventLogger.onEventAdded(map);
                }
                break;
            default:
                // Unlabelled items get no action_id here, so only the tracker's own values can
                // supply one.
                if (!tracker.noViewableTime && !tracker.noStartTime && !tracker.noEndTime) {
                    map.put("viewable_time", tracker.totalDuration);
                } else {
                    map.put("viewable_time", null);
                }
                synchronized (this.logger) {
                    map.put("connection_type", this.logger.getConnectionType());
                    this.logger.pendingLogs.add(map);
                    this.logger.flushIfNeeded();
                    EventLogger.onEventAdded(map);
                    List<String> keys = CoreLogUtils.allowedParams;
                }
                break;
        }
    }

    /**
     * Logs a pageview using the caller's map, which it changes in place. It sets hierarchy_id and
     * ts, and nopv defaults to false unless the caller gave one. action_id and connection_type are
     * written last and override any caller value.
     */
    public final synchronized void logPageView(String hierarchyId, HashMap<String, Object> map) {
        map.put("hierarchy_id", hierarchyId);
        map.put("ts", System.currentTimeMillis());
        putCommonParams(map);
        if (!map.containsKey("nopv")) {
            map.put("nopv", Boolean.FALSE);
        }
        synchronized (this.logger) {
            map.put("action_id", "pageview");
            map.put("connection_type", this.logger.getConnectionType());
            this.logger.pendingLogs.add(map);
            this.logger.flushIfNeeded();
            EventLogger.onEventAdded(map);
        }
        // With the overlay flag on, debugView is read without a null check, so initDebugView must
        // have run first.
        View view = this.debugView;
        if (LogLevel2.overlayEnabled && view.getHandler() != null) {
            this.debugView.getHandler().post(new DebugViewAction(view, 1));
        }
    }

    /**
     * Does nothing unless the overlay flag is on. Otherwise it prepares the main-thread handler,
     * the window manager and the inflated debug view, then posts the task that shows the view.
     */
    public final void initDebugView(BousaiApplication application) {
        if (LogLevel2.overlayEnabled) {
            this.handler = new Handler(application.getMainLooper());
            this.windowManager = (WindowManager) application.getSystemService("window");
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            // Gravity.BOTTOM | Gravity.START
            layoutParams.gravity = 8388691;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // TYPE_APPLICATION_OVERLAY
                layoutParams.type = 2038;
            }
            this.debugView = LayoutInflater.from(application).inflate(R.layout.ual_debug, null);
            ShowDebugViewTask showDebugViewTask = new ShowDebugViewTask(this);
            this.handler.post(showDebugViewTask);
        }
    }

    /**
     * Ends every tracker still in progress with one shared timestamp and logs it. Removal goes
     * through the iterator so the map can shrink during the loop. Trackers not in progress stay.
     */
    public final synchronized void finishInProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, GestureTracker>> it = this.pendingEvents.entrySet().iterator();
        while (it.hasNext()) {
            GestureTracker value = it.next().getValue();
            if (value.isInProgress) {
                value.finish(currentTimeMillis);
                logEnd(value);
                it.remove();
            }
        }
    }

    public final synchronized void checkVisibility() {
        // Cleared for each pass; if it is still empty afterwards, the overlay shows the
        // placeholder.
        this.state.visibleElements = "";
        View view = this.viewRef.get();
        // Without window focus, once the view is gone, or with an excluded overlap, nothing is
        // measured and every tracker in progress is ended.
        if (view != null && view.hasWindowFocus()) {
            if (!ViewVisibilityLogger.hasExcludedOverlap(this.visibleRect, view)) {
                this.state.logViewTree(view, this.pendingEvents, this.visibleRect);
                updateVisibility();
            } else {
                finishInProgress();
            }
        } else {
            finishInProgress();
        }
        String text = this.state.visibleElements.equals("") ? "可視要素なし" : this.state.visibleElements;
        if (LogLevel2.overlayEnabled) {
            Handler handler = this.handler;
            if (handler != null) {
                // The overlay text is updated through the main-thread handler, which exists only
                // after initDebugView.
                handler.post(new UpdateDebugViewTask(0, this, text));
            }
        }
    }

    /**
     * Advances each tracker by one pass. An item that is not marked visible, or is marked visible
     * with an areaRate below 0, is ended only after 200 ms hidden and kept until then. isVisible
     * is reset on each pass, so the next view-tree walk must mark the item again.
     */
    public final void updateVisibility() {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, GestureTracker>> it = this.pendingEvents.entrySet().iterator();
        while (it.hasNext()) {
            GestureTracker value = it.next().getValue();
            if (!value.isVisible) {
                if (!value.isInProgress) {
                    continue;
                }
                long lastTime = value.lastTime;
                // No hide time is recorded yet: finish is called with the current time, and the
                // tracker is kept for a later pass.
                if (lastTime == 0L) {
                    value.finish(currentTimeMillis);
                    continue;
                }
                // hidden items are kept for a 200 ms grace period before ending
                if (200L >= currentTimeMillis - lastTime) {
                    continue;
                }
            } else {
                // An item seen again with an areaRate of 0 or more cancels any pending hide time.
                if (value.lastTime != 0L && value.areaRate >= 0) {
                    value.lastTime = 0L;
                }
                boolean wasInProgress = value.isInProgress;
                if (!wasInProgress && value.areaRate >= 0) {
                    value.startTime = currentTimeMillis;
                }
                // A tracker in progress that is visible but has a negative areaRate starts its
                // hide timer, unless one is already running.
                if (wasInProgress && value.areaRate < 0 && value.lastTime == 0L) {
                    value.lastTime = currentTimeMillis;
                }
                // an item counts as viewable while at least 50 of it is shown
                if (!value.isPaused && value.areaRate >= 50) {
                    value.pausedTime = currentTimeMillis;
                    value.isPaused = true;
                }
                // When the share drops under 50, the viewable span is added to totalDuration:
                // pausedTime 2000, now 3500 and a total of 400 give 1900.
                if (value.isPaused) {
                    long pausedTime = value.pausedTime;
                    if (pausedTime != 0L && value.areaRate < 50) {
                        value.totalDuration = (int) (currentTimeMillis - pausedTime + value.totalDuration);
                        value.pausedTime = 0L;
                        value.isPaused = false;
                    }
                }
                value.isVisible = false;
                // Trackers with an areaRate of 0 or more are kept; one not yet in progress is
                // marked as started and its start event is logged with ts equal to startTime. A
                // tracker not yet in progress with a negative areaRate is kept without starting.
                if (!wasInProgress || value.areaRate >= 0) {
                    if (!wasInProgress && value.areaRate >= 0) {
                        value.isInProgress = true;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ts", value.startTime);
                        putCommonParams(map);
                        map.putAll(value.values);
                        switch (value.label) {
                            case "detail":
                                synchronized (this.logger) {
                                    map.put("action_id", "view_content_detail_start");
                                    map.put("connection_type", this.logger.getConnectionType());
                                    this.logger.pendingLogs.add(map);
                                    this.logger.flushIfNeeded();
                                    EventLogger.onEventAdded(map);
                                }
                                break;
                            case "digest":
                                synchronized (this.logger) {
                                    map.put("action_id", "view_content_digest_start");
                                    map.put("connection_type", this.logger.getConnectionType());
                                    this.logger.pendingLogs.add(map);
                                    this.logger.flushIfNeeded();
                                    EventLogger.onEventAdded(map);
                                }
                                break;
                            case "list":
                                synchronized (this.logger) {
                                    map.put("action_id", "view_content_list_start");
                                    map.put("connection_type", this.logger.getConnectionType());
                                    this.logger.pendingLogs.add(map);
                                    this.logger.flushIfNeeded();
                                    EventLogger.onEventAdded(map);
                                }
                                break;
                            default:
                                synchronized (this.logger) {
                                    map.put("connection_type", this.logger.getConnectionType());
                                    this.logger.pendingLogs.add(map);
                                    this.logger.flushIfNeeded();
                                    EventLogger.onEventAdded(map);
                                    List<String> keys = CoreLogUtils.allowedParams;
                                }
                                break;
                        }
                    }
                    continue;
                }
                // An item already in progress with a negative areaRate is kept while lastTime is
                // at most 200 ms back: with lastTime 5000 it is kept at 5150 and ended at 5250.
                if (200L >= currentTimeMillis - value.lastTime) {
                    continue;
                }
            }
            // Ending logs the end event and drops the tracker from pendingEvents through the
            // iterator.
            logEnd(value);
            it.remove();
        }
    }

    /**
     * Adds the session and app parameters to a map, replacing any entries with the same names;
     * pslid is always null.
     */
    public final void putCommonParams(HashMap<String, Object> params) {
        params.put("application_session", this.applicationSession);
        params.put("view_session", this.viewSession);
        params.put("service", this.service);
        params.put("opttype", this.opttype);
        params.put("pslid", null);
        params.put("apptype", this.apptype);
        params.put("aid", this.aid);
        params.put("appv", this.appv);
    }
}
