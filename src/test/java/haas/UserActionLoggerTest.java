/*
 * Exercises the user-action logger at three levels: the running application with a real screen, a
 * ViewabilityTracker fed hand-built GestureTracker elements, and ViewVisibilityLogger walking a
 * tagged view tree. The element tests set each element's isVisible and areaRate before calling
 * updateVisibility, then read the queued events through pending. Events stay in an EventLogger's
 * pendingLogs until they are handed to the static EventLogger.sender hook, which tests replace and
 * tearDown clears. The grace-period checks rest on real sleeps, so they depend on the wall clock.
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The user-action logger (YAS): started by the app's start, it keeps one session while a
 * screen is started, logs page views and element views with the session's common fields, and
 * hands the events on when the last screen stops.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActionLoggerTest {

    @After
    public void tearDown() {
        // EventLogger.sender is static, so without this a collector installed by one test would go
        // on receiving the events of every later test.
        EventLogger.sender = null;
    }

    /**
     * Copies pendingLogs while holding the EventLogger's own monitor, the same lock the tests take
     * when adding, so assertions work on a snapshot that the logger's threads cannot change
     * underneath them.
     */
    private static List<HashMap<String, Object>> pending(EventLogger events) {
        synchronized (events) {
            return new ArrayList<>(events.pendingLogs);
        }
    }

    @Test
    public void appStartLogsPageViewsOfTheShownScreenUntilTheLastStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs the application's onCreate before the test, so the shared logger
        // already exists here without any call from the test.
        LogLevel2 logger = LoggerHolder.instance;
        assertNotNull("BousaiApplication.onCreate starts the logger", logger);
        assertSame(app, logger.application);

        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        // The monitor is set only after the screen has resumed, and possibly on another thread, so
        // the test polls every 20 ms for up to 5 seconds instead of reading it once.
        long deadline = System.currentTimeMillis() + 5000;
        while (logger.monitor == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotNull("the resumed screen is measured", logger.monitor);

        // A screen view as the screens send it: a page view on the logger's scheduler.
        HashMap<String, String> params = new HashMap<>();
        params.put("screen_name", "setting-barcnt");
        // Waiting on the future, for up to 5 seconds, ensures the page view is queued before
        // pending copies the list, so the newest entry is the one this task added.
        logger.scheduler.submit(new SessionTask(logger, params, "2080513527")).get(5, TimeUnit.SECONDS);
        List<HashMap<String, Object>> logs = pending(logger.sessionInfo);
        HashMap<String, Object> pageView = logs.get(logs.size() - 1);
        assertEquals("pageview", pageView.get("action_id"));
        assertEquals("2080513527", pageView.get("hierarchy_id"));
        assertEquals("setting-barcnt", pageView.get("screen_name"));
        // The session field of each event is the logger's deviceId, not the per-session id, which
        // changes at the last stop below.
        assertEquals(logger.deviceId, pageView.get("application_session"));
        assertEquals(app.getPackageName(), pageView.get("aid"));
        assertEquals(Boolean.FALSE, pageView.get("nopv"));

        List<HashMap<String, Object>> sent = new ArrayList<>();
        // Installed only now, so the collector receives exactly what the last stop hands on and
        // nothing sent earlier.
        EventLogger.sender = (appKey, sessionId, events) -> sent.addAll(events);
        String session = logger.sessionInfo.id;
        // Stopping the only started screen ends the session: the scheduler is dropped, a new
        // session id is made, and the queued page view goes to the sender, leaving pendingLogs
        // empty.
        screen.pause().stop();
        assertNull("the last stop ends the logger's session", logger.scheduler);
        assertNotEquals(session, logger.sessionInfo.id);
        assertTrue(sent.contains(pageView));
        assertTrue(pending(logger.sessionInfo).isEmpty());
    }

    @Test
    public void anElementInViewStartsCountsItsViewableTimeAndEndsAfterTheGracePeriod() throws Exception {
        EventLogger events = new EventLogger();
        ViewabilityTracker tracker = new ViewabilityTracker(events, new View(RuntimeEnvironment.getApplication()),
                "app-session", "svc", "opt", "aid", "1.0");
        GestureTracker element = new GestureTracker();
        element.label = "list";
        element.values.put("content_id", "42");
        // The element is registered directly, without a tree walk, so the test controls its flags;
        // the same key is checked at the end for removal.
        tracker.pendingEvents.put("-42-----", element);

        element.isVisible = true;
        // 80 is above the 50% line the later test relies on, so this pass both starts the element
        // and begins counting its viewable time.
        element.areaRate = 80;
        tracker.updateVisibility();
        List<HashMap<String, Object>> logs = pending(events);
        assertEquals(1, logs.size());
        assertEquals("view_content_list_start", logs.get(0).get("action_id"));
        assertEquals("42", logs.get(0).get("content_id"));
        assertEquals("app-session", logs.get(0).get("application_session"));
        assertTrue(element.isInProgress);

        // Sleeping 120 ms while in view is what lets the end event report a viewable_time of at
        // least 100 ms.
        Thread.sleep(120);
        // Out of view: the viewable stretch closes, the end waits for the grace period.
        tracker.updateVisibility();
        // Just after going out of view only the start event exists; the end is held back.
        assertEquals(1, pending(events).size());
        // After 250 ms more out of view the grace period is over, so the next pass writes the end
        // event and drops the element from pendingEvents.
        Thread.sleep(250);
        tracker.updateVisibility();
        logs = pending(events);
        assertEquals(2, logs.size());
        HashMap<String, Object> end = logs.get(1);
        assertEquals("view_content_list_end", end.get("action_id"));
        long viewable = ((Number) end.get("viewable_time")).longValue();
        assertTrue("viewable " + viewable, viewable >= 100);
        // view_time covers the whole stretch from start to end, including the out-of-view wait, so
        // it cannot be below viewable_time.
        assertTrue(((Number) end.get("view_time")).longValue() >= viewable);
        assertFalse(tracker.pendingEvents.containsKey("-42-----"));
    }

    @Test
    public void anElementOutOfViewThatStaysInTheTreeEndsAfterTheGracePeriod() throws Exception {
        EventLogger events = new EventLogger();
        ViewabilityTracker tracker = new ViewabilityTracker(events, new View(RuntimeEnvironment.getApplication()),
                "s", null, null, "aid", "1.0");
        GestureTracker element = new GestureTracker();
        element.label = "list";
        tracker.pendingEvents.put("list------", element);
        element.isVisible = true;
        element.areaRate = 80;
        tracker.updateVisibility();

        // Scrolled out but still walked: each pass marks it visible with no overlap.
        element.isVisible = true;
        // areaRate -1 with isVisible true models an element the walk still reaches but that no
        // longer overlaps the screen; the tracker must treat it as out of view even though the
        // flag says visible.
        element.areaRate = -1;
        tracker.updateVisibility();
        Thread.sleep(250);
        // isVisible is set again before each pass, as a walk would do; only the 250 ms that have
        // passed decide that the end is written now.
        element.isVisible = true;
        tracker.updateVisibility();
        List<HashMap<String, Object>> logs = pending(events);
        // Exactly start and end: the -1 passes never restarted the element.
        assertEquals(2, logs.size());
        assertEquals("view_content_list_end", logs.get(1).get("action_id"));
    }

    @Test
    public void elementsBelowHalfInViewAreNotViewableAndAPauseEndsEveryElementInView() {
        EventLogger events = new EventLogger();
        ViewabilityTracker tracker = new ViewabilityTracker(events, new View(RuntimeEnvironment.getApplication()),
                "s", null, null, "aid", "1.0");
        GestureTracker detail = new GestureTracker();
        detail.label = "detail";
        detail.isVisible = true;
        // 30 is below half the element's area, so the element counts as shown (isInProgress) but,
        // as the test expects, isPaused stays false for it.
        detail.areaRate = 30;
        tracker.pendingEvents.put("detail------", detail);
        tracker.updateVisibility();
        assertTrue(detail.isInProgress);
        assertFalse("under 50% is not viewable", detail.isPaused);

        // finishInProgress ends every element still in progress at once, with no grace period.
        tracker.finishInProgress();
        List<HashMap<String, Object>> logs = pending(events);
        assertEquals("view_content_detail_start", logs.get(0).get("action_id"));
        assertEquals("view_content_detail_end", logs.get(1).get("action_id"));
        // No viewable_time is written because the element never counted as viewable.
        assertFalse(logs.get(1).containsKey("viewable_time"));
        assertTrue(tracker.pendingEvents.isEmpty());
    }
    @Test
    public void taggedViewsAreTrackedUnderTheirTagsWithOnlyTheAllowedParams() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View item = new View(activity);
        root.addView(item, new FrameLayout.LayoutParams(100, 50));
        View untagged = new View(activity);
        root.addView(untagged, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        // Only views carrying the isloggingtarget tag are tracked, so the untagged sibling of the
        // same size must not appear in the result.
        item.setTag(R.id.useractionlogger_isloggingtarget, true);
        item.setTag(R.id.useractionlogger_view_type, "list");
        item.setTag(R.id.useractionlogger_content_id, "42");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mtestid", "m1");
        params.put("user", "not sent");
        // The params tag may carry extra keys; "user" checks that keys outside the allowed set are
        // dropped while mtestid is kept.
        item.setTag(R.id.useractionlogger_params, params);
        // With this tag the element is reported as fully in view, areaRate 100, with noViewRate
        // set, instead of by its measured overlap.
        item.setTag(R.id.useractionlogger_unreliable_view_rate, true);
        // Idling the main looper lays out the content view, so the tagged view has real bounds
        // before the walk starts.
        shadowOf(Looper.getMainLooper()).idle();

        ViewVisibilityLogger walker = new ViewVisibilityLogger();
        walker.visibleElements = "";
        // The walker posts its measuring to this handler, so it must be bound to the main looper
        // that the loop below drains.
        walker.handler = new Handler(Looper.getMainLooper());
        HashMap<String, GestureTracker> trackers = new HashMap<>();
        // The walk runs off the main thread (the logger's scheduler) and measures on the main one.
        Thread walk = new Thread(() -> walker.logViewTree(root, trackers, new Rect(0, 0, 10000, 10000)));
        walk.start();
        // The main looper is idled between 5 ms joins because the walk thread only finishes once
        // the measuring it posted there has run.
        while (walk.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            walk.join(5);
        }
        // Only the tagged view yields a tracker; on failure the message prints the keys that were
        // found.
        assertEquals(trackers.keySet().toString(), 1, trackers.size());
        // The expected key holds the view type, content id and mtestid values set above, so a
        // change to which values form the key shows up here.
        GestureTracker element = trackers.get("list-42--m1---");
        assertNotNull(trackers.keySet().toString(), element);
        assertEquals("list", element.label);
        assertEquals("42", element.values.get("content_id"));
        assertEquals("m1", element.values.get("mtestid"));
        assertFalse(element.values.containsKey("user"));
        // view_type becomes the label and is not copied into values.
        assertFalse(element.values.containsKey("view_type"));
        assertTrue(element.isVisible);
        assertTrue(element.noViewRate);
        assertEquals(100, element.areaRate);
    }
}
