/*
 * Stateless singleton that describes the local push for earthquake and tsunami timeline events. It
 * supplies fixed type, category and event id values and builds the tap intent, which opens the
 * timeline activity on its top tab with that category's param. Pending-intent creation, delete
 * intents, the large icon and receipt logging are all handed to PushNotifier.PushNotifierHelper,
 * with this config passed in where the helper takes it.
 */
package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

public final class EarthquakePushConfig implements PushNotifier {
    public static final EarthquakePushConfig INSTANCE = new EarthquakePushConfig();

    @Override
    public PendingIntent createContentIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        return PushNotifier.PushNotifierHelper.createPendingIntent(this, context, notificationId, homeLinkState);
    }

    @Override
    public String getType() {
        return "timeline_earthquake_tsunami_local_push";
    }

    @Override
    public String getCategory() {
        return "tleq";
    }

    @Override
    public int getEventId() {
        return 3;
    }

    @Override
    public Intent createIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        Checks.notNullParam("context", context);
        boolean active = TimeLineWebViewActivity.needsReload;
        Intent intent = TimeLineWebViewActivity.Launcher.createIntent(context, TimeLineTab.TOP, AppLog.single(TimeLineTab.Category.EARTH_QUAKE_OR_TSUNAMI.param));
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("isNotification", true);
        // CLEAR_TOP with SINGLE_TOP reuses a running timeline activity instead of stacking a new
        // copy, and closes any activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onShown(Context context) {
        PushNotifier.PushNotifierHelper.logReceived(this, context);
    }

    @Override
    public PendingIntent createDeleteIntent(Context context, int notificationId) {
        return PushNotifier.PushNotifierHelper.buildDeleteIntent(context, notificationId);
    }

    @Override
    public Bitmap createLargeIcon(Context context) {
        return PushNotifier.PushNotifierHelper.loadLargeIcon(context);
    }
}
