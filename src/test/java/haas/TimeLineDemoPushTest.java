package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.os.BundleKt;

import java.time.Duration;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * J1 test push (the timeline's demo push): the demo dialog, shown as its openers show it (its
 * "type" argument), sends the flood demo for the linked home after its delay, as a notification
 * with the home's risk message that opens the timeline's demo page, and then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLineDemoPushTest {

    @Test
    public void floodDemoIsPostedAfterTheDelayForTheLinkedHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The app's start binds the repositories once a process; bind them to this test's app.
        Repositories.initialized = false;
        Repositories.init(app);
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        // The home linked on the timeline, at risk level 4.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("home_info",
                "{\"area\":{\"address\":\"東京都千代田区\",\"areaCode\":13101},"
                        + "\"status\":{\"statusValue\":0,\"linked\":true,\"updatedAt\":0},"
                        + "\"risk\":{\"level\":\"LEVEL4\",\"primaryValue\":1,\"secondaryValue\":1}}").commit();

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TimeLineDemoPushDialog dialog = new TimeLineDemoPushDialog();
        dialog.setArguments(BundleKt.bundleOf(new Pair<>("type", AlertType.FLOOD)));
        dialog.show(home.getSupportFragmentManager(), "TimeLineDemoPushDialog");
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        int before = shadowOf(manager).getAllNotifications().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("posted before the delay", before, shadowOf(manager).getAllNotifications().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(before + 1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(before);
        String text = notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString();
        // Level 4 risk: the level-4 title, then the level-4 message for the home's area.
        assertTrue(text, text.startsWith(app.getString(R.string.demo_push_flood_title) + "\n"));
        assertEquals(app.getString(R.string.demo_push_flood_title) + "\n"
                + String.format(app.getString(R.string.flood_message_rank4_level4), AreaStore.stripPrefectureName(
                        AreaStore.getAreaByJis("13101") != null ? AreaStore.getAreaByJis("13101").name
                                : app.getString(R.string.demo_push_area_fallback))), text);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TimeLineWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isNotification", false));
        assertNull("the dialog stays up", home.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog"));
    }
}
