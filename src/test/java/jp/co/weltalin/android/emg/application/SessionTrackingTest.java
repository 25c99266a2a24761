/*
 * Starts one screen to drive the session callbacks the application registers, then checks both
 * effects: the resume time cleared on the main thread, and the "app" session that appears later in
 * haas.CustomLogAnalytics.store.
 */
package jp.co.weltalin.android.emg.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import haas.ComposeFlags;
import haas.SessionStore;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The start's session tracking (SessionLifecycleCallbacks, registered by the Application): a
 * started screen opens the app's analytics session, and a resumed screen other than the event
 * screens clears the resume time.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackingTest {

    @Test
    public void aStartedScreenOpensTheAppSessionAndClearsTheResumeTime() throws Exception {
        // A nonzero starting value makes the reset to 0 visible; BaseActivity is not one of the
        // event screens, so the reset must happen.
        ComposeFlags.resumeTimestamp = 1234L;
        Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(0L, ComposeFlags.resumeTimestamp);

        // The session is opened on the analytics executor.
        SessionStore sessions = haas.CustomLogAnalytics.store;
        SessionStore.SessionTracker session = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (session == null && System.currentTimeMillis() < deadline) {
            // The session is added on the executor's thread, so each read holds the store's lock.
            // The read is retried every 20 ms for up to 10 seconds, and a null after that fails
            // the assertion.
            synchronized (sessions) {
                session = sessions.getSession("app", "");
            }
            if (session == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no app session after a screen started", session);
    }
}
