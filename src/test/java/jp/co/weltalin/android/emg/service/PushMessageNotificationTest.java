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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.view.PushListActivity;

/** J1: an alert delivered to the messaging service is posted as a notification that opens the push list. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageNotificationTest {

    private static RemoteMessage message(String head, String body) {
        return new RemoteMessage.Builder("sender@fcm").addData("head", head).addData("body", body).build();
    }

    @Test
    public void alertIsPostedOnceAndOpensThePushList() {
        Application app = RuntimeEnvironment.getApplication();
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        String head = "{\"type\":\"emg1\",\"id\":4321,\"jis\":\"13101 13102\",\"level\":30,\"danger_grade\":40,\"national\":0}";
        service.onMessageReceived(message(head, "{\"body\":\"大雨警報\\n千代田区\"}"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The collapsed text is one line; the expanded text keeps the line break.
        assertEquals("大雨警報 千代田区", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4321, opened.getIntExtra("eventId", 0));
        assertEquals("13101,13102", opened.getStringExtra("jis"));

        // A head without a body or without a type, or no alert at all, posts nothing more.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("head", head).build());
        service.onMessageReceived(message("{\"id\":4322,\"jis\":\"13101\"}", "{\"body\":\"大雨警報\"}"));
        assertTrue(shadowOf(manager).getAllNotifications().size() == 1);
    }
}
