package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.time.Duration;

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
 * J1 test push: the test-push dialog over home, with a linked home; its flood test button closes it
 * and opens the demo push, which posts its notification through PushNotifier after its delay.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTestDialogTest {
    @Test
    public void theFloodTestButtonSendsTheDemoNotificationAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start binds the repositories once a process; bind them to this test's app.
        Repositories.initialized = false;
        Repositories.init(app);
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("home_info",
                "{\"area\":{\"address\":\"東京都千代田区\",\"areaCode\":13101,\"features\":[]},"
                        + "\"status\":{\"statusValue\":1,\"linked\":true,\"updatedAt\":0},"
                        + "\"risk\":{\"level\":\"LEVEL4\",\"primaryValue\":1,\"secondaryValue\":1}}").commit();
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();

        PushTestDialog dialog = new PushTestDialog();
        dialog.show(home.getSupportFragmentManager(), "PushTestDialog");
        shadowOf(Looper.getMainLooper()).idle();
        TextView textHome = dialog.getDialog().findViewById(R.id.textHome);
        assertEquals("a linked home", app.getString(R.string.home_area_nothing), textHome.getText().toString());

        dialog.getDialog().findViewById(R.id.buttonClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the test-push dialog closes", home.getSupportFragmentManager().findFragmentByTag("PushTestDialog"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("nothing before the delay", 0, shadowOf(manager).getAllNotifications().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("nothing before the delay", 0, shadowOf(manager).getAllNotifications().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String text = notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString();
        // Level 4 risk: the level-4 title, then the level-4 message for the home's area.
        assertEquals(app.getString(R.string.demo_push_flood_title) + "\n"
                + String.format(app.getString(R.string.flood_message_rank4_level4), AreaStore.stripPrefectureName(
                        AreaStore.getAreaByJis("13101") != null ? AreaStore.getAreaByJis("13101").name
                                : app.getString(R.string.demo_push_area_fallback))), text);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TimeLineWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isNotification", false));
        assertFalse("the demo dialog closes once sent",
                home.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog") != null
                        && home.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog").isAdded());
    }
}
