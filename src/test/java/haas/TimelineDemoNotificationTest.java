package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timeline evacuation demo push: the intent its notification opens. */
@RunWith(RobolectricTestRunner.class)
public class TimelineDemoNotificationTest {

    private static String hrrsk(Intent intent) {
        return Uri.parse(intent.getStringExtra("url")).getQueryParameter("hrrsk");
    }

    /** Opens the timeline's demo page, hrrsk 4 only for a level-4 risk, marked as from notification 7. */
    @Test
    public void demoPushOpensTheTimelineDemoPageWithTheRiskLevel() {
        Context context = RuntimeEnvironment.getApplication();
        TimelineDemoNotification notifier = TimelineDemoNotification.instance;
        HomeLinkInfo level4 = new HomeLinkInfo(null, null, new HomeLinkInfo.RiskInfo(RiskLevel.LEVEL4, null, null));

        Intent intent = notifier.createIntent(context, 7, level4);
        assertEquals(TimeLineWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("demo"));
        assertEquals("4", hrrsk(intent));
        assertEquals(7, intent.getIntExtra("notificationId", -1));
        assertTrue(intent.getBooleanExtra("isNotification", false));

        HomeLinkInfo level3 = new HomeLinkInfo(null, null, new HomeLinkInfo.RiskInfo(RiskLevel.LEVEL3, null, null));
        assertEquals("3", hrrsk(notifier.createIntent(context, 7, level3)));
        assertEquals("3", hrrsk(notifier.createIntent(context, 7, new HomeLinkInfo(null, null, null))));
        assertEquals("timeline_evac_demo_push", notifier.getType());
    }
}
