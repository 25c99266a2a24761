/*
 * Feeds alert intents to PushListActivity through its launch and new-intent paths and checks the
 * adapter behind the list view. Both tests first empty the shared PushQueue, because the queue
 * outlives each activity and a leftover item would change the counts.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import haas.PushItem;
import haas.PushQueue;
import jp.co.weltalin.android.emg.R;

/** The push list shows each received alert once, newest first, and "clear all" empties it. */
@RunWith(RobolectricTestRunner.class)
public class PushListTest {

    /**
     * Builds an emg1 alert with the extras the list reads. Only eventId and time vary, so two
     * calls with the same arguments are one delivery sent twice.
     */
    private static Intent push(Application app, int eventId, long time) {
        return new Intent(app, PushListActivity.class)
                .putExtra("type", "emg1").putExtra("eventId", eventId).putExtra("level", "30")
                .putExtra("alert", "大雨警報\n千代田区").putExtra("title", "大雨警報").putExtra("area", "千代田区")
                .putExtra("jis", "13101").putExtra("time", time);
    }

    @Test
    public void alertsAreListedOnceAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        PushQueue.shared().clearAll();
        ActivityController<PushListActivity> controller =
                Robolectric.buildActivity(PushListActivity.class, push(app, 77, 1000L)).setup();
        PushListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.emg_pushlist_listview);
        // The launching intent alone yields one row.
        assertEquals(1, list.getAdapter().getCount());

        // The same delivery again is not listed twice; a second alert goes on top.
        controller.newIntent(push(app, 77, 1000L));
        // newIntent runs on the same activity, so the adapter fetched earlier reflects both calls:
        // the repeat of 77 adds nothing and 78 adds one row.
        controller.newIntent(push(app, 78, 2000L));
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the newest: event 78 at time 2000 sits above event 77 at time 1000.
        assertEquals(78, ((PushItem) list.getAdapter().getItem(0)).eventId);
        assertTrue(((PushItem) list.getAdapter().getItem(0)).alertText.toString().contains("大雨警報"));

        activity.findViewById(R.id.emg_pushlist_clearall).performClick();
        // Clearing empties the shared queue itself, not only the adapter, and closes the screen.
        assertTrue(PushQueue.shared().items.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSpecialAlertWithoutTypeIsListed() {
        Application app = RuntimeEnvironment.getApplication();
        PushQueue.shared().clearAll();
        // Has no type, eventId or time extras; only the special flag and the alert text are given.
        Intent special = new Intent(app, PushListActivity.class).putExtra("special", true).putExtra("alert", "訓練のお知らせ");
        PushListActivity activity = Robolectric.buildActivity(PushListActivity.class, special).setup().get();
        ListView list = activity.findViewById(R.id.emg_pushlist_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The item keeps the special flag it arrived with.
        assertTrue(((PushItem) list.getAdapter().getItem(0)).special);
    }
}
