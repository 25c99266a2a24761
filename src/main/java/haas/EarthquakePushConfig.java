package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * Local push for earthquake and tsunami timeline notifications, with type id 3 and short code
 * "tleq".
 */
public final class EarthquakePushConfig implements LocalPushType {
    public static final EarthquakePushConfig INSTANCE = new EarthquakePushConfig();

    @Override
    public PendingIntent createContentIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        return LocalPushType.Defaults.createContentIntent(this, context, notificationId, homeLinkState);
    }

    @Override
    public String getChannelKey() {
        return "timeline_earthquake_tsunami_local_push";
    }

    @Override
    public String getShortCode() {
        return "tleq";
    }

    @Override
    public int getTypeId() {
        return 3;
    }

    @Override
    public Intent createIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        Checks.notNullParam("context", context);
        // The value read here is not used further in this method.
        boolean active = TimeLineWebViewActivity.isActive;
        Intent intent = TimeLineWebViewActivity.Companion.createIntent(context, TypedSource.TOP, AppLog.single(TypedSource.Category.EARTH_QUAKE_OR_TSUNAMI.value));
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("isNotification", true);
        // The Intent flags are a single combined integer constant.
        intent.setFlags(603979776);
        return intent;
    }

    @Override
    public void prepare(Context context) {
        LocalPushType.Defaults.prepare(this, context);
    }

    @Override
    public PendingIntent createActionIntent(Context context, int notificationId) {
        return LocalPushType.Defaults.createActionIntent(context, notificationId);
    }

    @Override
    public Bitmap getLargeIcon(Context context) {
        return LocalPushType.Defaults.getLargeIcon(context);
    }
}
