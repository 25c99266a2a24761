/*
 * Feeds hand-built push messages straight to the messaging service's onMessageReceived and reads
 * back what the platform notification manager recorded. The first test checks one posted alert:
 * its collapsed text, and the push-list intent carrying the event id and the area codes. Malformed
 * messages must then add nothing. The second test posts an early warning and opens the push list
 * from its notification. It then opens home for a stored area and finds the warning's card there.
 */
package jp.co.weltalin.android.emg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import haas.EarthquakeRecord;
import haas.ItemState;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.EewDetailActivity;
import jp.co.weltalin.android.emg.view.PushListActivity;

/**
 * An alert delivered to the messaging service is posted as a notification that opens the push list; an early
 * warning opens the list in its EEW mode and stays on home as its card.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageNotificationTest {

    /**
     * Builds a data-only message with the two JSON strings under the "head" and "body" keys the
     * service reads.
     */
    private static RemoteMessage message(String head, String body) {
        return new RemoteMessage.Builder("sender@fcm").addData("head", head).addData("body", body).build();
    }

    @Test
    public void alertIsPostedOnceAndOpensThePushList() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before any message arrives, as the platform would.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        // The head's "jis" holds two area codes separated by a space; the intent checked below
        // must carry them comma-joined.
        String head = "{\"type\":\"emg1\",\"id\":4321,\"jis\":\"13101 13102\",\"level\":30,\"danger_grade\":40,\"national\":0}";
        service.onMessageReceived(message(head, "{\"body\":\"大雨警報\\n千代田区\"}"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The collapsed text is one line; the expanded text keeps the line break.
        assertEquals("大雨警報 千代田区", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // The content intent's saved intent is the one the notification would start; its extras
        // come from the head's "id" and "jis".
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4321, opened.getIntExtra("eventId", 0));
        assertEquals("13101,13102", opened.getStringExtra("jis"));

        // A head without a body or without a type, or no alert at all, posts nothing more.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("head", head).build());
        service.onMessageReceived(message("{\"id\":4322,\"jis\":\"13101\"}", "{\"body\":\"大雨警報\"}"));
        // Still one: neither of the two messages above posted a notification.
        assertTrue(shadowOf(manager).getAllNotifications().size() == 1);
    }

    @After
    public void tearDown() {
        // Reset after each test, since one test's early warning would otherwise stay in this
        // static for the next test.
        EarthquakeRecord.latest = null;
    }

    @Test
    public void anEarlyWarningOpensThePushListInItsModeAndStaysOnHome() {
        Application app = RuntimeEnvironment.getApplication();
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        // An early-warning head has no "id"; its "maxIntensity" and "place" are what the home card
        // and the detail screen must show later.
        String head = "{\"type\":\"eew\",\"jis\":\"13\",\"maxIntensity\":\"5弱\",\"alarmLevel\":5,\"place\":\"千葉県北西部\"}";
        service.onMessageReceived(message(head, "{\"body\":\"緊急地震速報\"}"));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("緊急地震速報", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // Drops the activities started so far, so the next read returns the one the eewView click
        // starts.
        shadowOf(app).clearNextStartedActivities();

        // The notification opens the push list in its EEW mode; the warning's view opens its detail.
        PushListActivity list = Robolectric.buildActivity(PushListActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals(View.VISIBLE, list.eewView.getVisibility());
        list.eewView.performClick();
        assertEquals(EewDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Home's page shows it as its early-warning card, which opens the same detail.
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        // Home is built only after the area settings are committed, so its first page is for the
        // area in slot 0.
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        // Runs the work home posted to the main looper, so the page's list has its rows before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        OneAreaEventFragment page = home.getPages().get(0);
        RecyclerView.Adapter adapter = page.getRecyclerView().getAdapter();
        int row = 0;
        // Scans rows until the early-warning card's view type; the loop has no bound, so it relies
        // on the card being in the list.
        while (adapter.getItemViewType(row) != ItemState.EEW_LAST.ordinal()) {
            row++;
        }
        // The card's one holder (the adapter keeps it for the live monitor) is on the list.
        RecyclerView.ViewHolder holder = page.getRecyclerView().findViewHolderForAdapterPosition(row);
        // The card must show the head's "place".
        assertEquals("千葉県北西部", ((TextView) holder.itemView.findViewById(R.id.current_event_place_text)).getText().toString());
        holder.itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(EewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the warning as a serialized EarthquakeRecord under "eewBean", whose
        // payload keeps the head's "maxIntensity".
        assertEquals("5弱", ((EarthquakeRecord) detail.getSerializableExtra("eewBean")).getPayload().getMaxIntensity());
    }
}
