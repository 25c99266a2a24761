/*
 * Sets up a linked home through two JSON strings in the "settings" preferences, then opens the
 * done screen with the tutorial already done. The dialogs are found by their fragment tags. The
 * demo's delay is checked by advancing the main looper's clock in two steps. The posted
 * notification is read from the shadow NotificationManager.
 */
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

import androidx.core.app.NotificationCompat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * Test push: on the home-link done screen of a linked home, the test-delivery button shows the
 * test-push dialog; its flood button closes it and starts the timeline's demo push, which posts
 * nothing before its 10-second delay, then the flood demo for the home (level-4 title and message)
 * opening the timeline's demo page, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTestDialogTest {
    @Test
    public void theDoneScreensTestButtonSendsTheFloodDemoForTheLinkedHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start binds the repositories once a process; bind them to this test's app.
        Repositories.initialized = false;
        Repositories.init(app);
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        // The home linked on the timeline, at risk level 4.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("home_info",
                "{\"area\":{\"address\":\"東京都千代田区\",\"areaCode\":13101,\"features\":[]},"
                        + "\"status\":{\"statusValue\":1,\"linked\":true,\"updatedAt\":0},"
                        + "\"risk\":{\"level\":\"LEVEL4\",\"primaryValue\":1,\"secondaryValue\":1}}").commit();
        // The user info that links it (what the done screen shows).
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("timeline_user_info",
                "{\"home\":{\"code\":13101,\"name\":\"千代田区\"},\"tlflreg\":true}").commit();
        HomeLinkDoneActivity done = Robolectric.buildActivity(HomeLinkDoneActivity.class).setup().get();

        // This is the test-delivery button named in the class comment.
        done.binding.linkedButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PushTestDialog dialog = (PushTestDialog) done.getSupportFragmentManager().findFragmentByTag("TimeLineDemoConfirmedDialog");
        assertNotNull("the test-push dialog shows", dialog);

        // buttonClose is the button that closes this dialog and starts the demo push.
        dialog.getDialog().findViewById(R.id.buttonClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the test-push dialog closes", done.getSupportFragmentManager().findFragmentByTag("TimeLineDemoConfirmedDialog"));
        assertNotNull(done.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // 9 s of looper time, still short of the 10-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("nothing before the delay", 0, shadowOf(manager).getAllNotifications().size());

        // 11 s in total, past the delay, so exactly one notification has been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The big text is the title, a newline, and then the level-4 flood message.
        String text = notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString();
        // The message uses the area's name with its prefecture stripped, or the fallback string if
        // the code is not found.
        AreaInfo area = AreaStore.getAreaByJis("13101");
        assertEquals(app.getString(R.string.demo_push_flood_title) + "\n"
                + String.format(app.getString(R.string.flood_message_rank4_level4), AreaStore.stripPrefectureName(
                        area != null ? area.name : app.getString(R.string.demo_push_area_fallback))), text);
        // The tap intent opens the timeline's web page, marked as coming from a notification.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TimeLineWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isNotification", false));
        // Passes whether the dialog fragment has been removed or is only no longer added.
        assertFalse("the demo dialog closes once sent",
                done.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog") != null
                        && done.getSupportFragmentManager().findFragmentByTag("TimeLineDemoPushDialog").isAdded());
    }
}
