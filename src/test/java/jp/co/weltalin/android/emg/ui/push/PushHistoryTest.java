package jp.co.weltalin.android.emg.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import haas.CategoryInfo;
import haas.DataField;
import haas.EmgDataAccess;
import haas.EventField;
import haas.EventListAdapter;
import haas.LevelResolver;
import haas.MessageField;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.EventInfo;

/**
 * Push history: the area's stored alerts of the last three days are listed under their day;
 * after a level change the list is refreshed, and a failed refresh puts its reason above the
 * alerts it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void storedAlertsAreListedAndAFailedRefreshKeepsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CategoryInfo category = new CategoryInfo();
        category.type = "emg1";
        category.name = "大雨";
        category.summary = category.descriptionUrl = category.eventTimeSuffix = "";
        category.imageUrl = category.image2xUrl = category.listImageUrl = category.listImage2xUrl = "";
        ArrayList<CategoryInfo> categories = new ArrayList<>();
        categories.add(category);
        EmgDataAccess.saveCategories(categories);
        LevelResolver.setUserSetting(10, app, "emg1");
        ArrayList<EventInfo> events = new ArrayList<>();
        for (int id : new int[] {501, 502}) {
            EventInfo event = new EventInfo();
            event.eventId = id;
            event.type = "emg1";
            event.title = id == 501 ? "大雨警報" : "大雨特別警報";
            event.jis = "13101";
            event.levelValue = 30;
            event.occurred = System.currentTimeMillis() - (id == 501 ? 3_600_000L : 60_000L);
            events.add(event);
        }
        // An alert older than the three days shown by default.
        EventInfo old = new EventInfo();
        old.eventId = 400;
        old.type = "emg1";
        old.title = "大雨注意報";
        old.jis = "13101";
        old.levelValue = 30;
        old.occurred = System.currentTimeMillis() - 5 * 86_400_000L;
        events.add(old);
        EmgDataAccess.saveEvents(events, "13101", false);

        Intent intent = new Intent(app, PushHistoryActivity.class).putExtra("jis_5", "13101");
        ActivityController<PushHistoryActivity> controller = Robolectric.buildActivity(PushHistoryActivity.class, intent).setup();
        PushHistoryActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.push_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        EventListAdapter adapter = (EventListAdapter) list.getAdapter();
        // A day header (or two, around midnight), then the two recent alerts, newest first.
        ArrayList<Integer> shown = new ArrayList<>();
        for (DataField cell : adapter.getEvents()) {
            if (cell instanceof EventField) {
                shown.add(((EventField) cell).eventInfo.eventId);
            }
        }
        assertEquals(java.util.Arrays.asList(502, 501), shown);
        assertEquals(DataField.DataType.DATE, adapter.getEvents().get(0).getType());
        waitFor(() -> "過去3日間".contentEquals(((TextView) activity.findViewById(R.id.push_history_duration)).getText()));
        assertNotNull(activity.findViewById(R.id.home_button));

        // A level change reloads the list; without the history request's address the refresh
        // fails as a network failure: its reason on top, the stored alerts kept below.
        app.getSharedPreferences("start", Context.MODE_MULTI_PROCESS).edit().putBoolean("is_level_change", true).commit();
        controller.pause().resume();
        waitFor(() -> adapter.getEvents().get(0) instanceof MessageField);
        assertEquals(app.getString(R.string.error_description_1), ((MessageField) adapter.getEvents().get(0)).text);
        assertEquals(app.getString(R.string.error_message_1), ShadowToast.getTextOfLatestToast());
        int alerts = 0;
        for (DataField cell : adapter.getEvents()) {
            if (cell instanceof EventField) {
                alerts++;
            }
        }
        assertEquals(2, alerts);
    }

    /** Opened without an area code, the history closes at once instead of staying up blank. */
    @Test
    public void withoutAnAreaCodeTheHistoryCloses() {
        Context app = RuntimeEnvironment.getApplication();
        PushHistoryActivity activity = Robolectric.buildActivity(PushHistoryActivity.class,
                new Intent(app, PushHistoryActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }
}
