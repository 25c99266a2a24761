/*
 * Builds the notification pieces for one push type and identifies it by fixed category, type and
 * event id values. createIntent opens TimeLineWebViewActivity on the DEMO tab with an hrrsk
 * parameter taken from the home link's risk level. The content intent, delete intent, large icon
 * and shown logging are delegated.
 */
package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * Single shared notifier for the timeline evacuation demo push. Apart from createIntent and the
 * fixed identifiers, everything defers to PushNotifier.PushNotifierHelper.
 */
public final class TimelineDemoNotification implements PushNotifier {
    /**
     * Holds no fields, so one instance serves every caller.
     */
    public static final TimelineDemoNotification instance = new TimelineDemoNotification();

    @Override // haas.PushNotifier
    public final PendingIntent createContentIntent(Context context, int i, HomeLinkInfo homeLinkState) {
        return PushNotifier.PushNotifierHelper.createPendingIntent(this, context, i, homeLinkState);
    }

    @Override // haas.PushNotifier
    public final PendingIntent createDeleteIntent(Context context, int i) {
        return PushNotifier.PushNotifierHelper.buildDeleteIntent(context, i);
    }

    @Override // haas.PushNotifier
    public final Bitmap createLargeIcon(Context context) {
        return PushNotifier.PushNotifierHelper.loadLargeIcon(context);
    }

    @Override // haas.PushNotifier
    public final Intent createIntent(Context context, int i, HomeLinkInfo homeLinkState) {
        Intrinsics.checkNotNullParameter("context", context);
        // homeLinkState is not null-checked like context, so it must be non-null; a null risk is
        // allowed.
        HomeLinkInfo.RiskInfo riskInfo = homeLinkState.getRisk();
        // hrrsk is "4" only for RiskLevel.LEVEL4; a null risk, a null level or any other level
        // gives "3".
        Intent createIntent = TimeLineWebViewActivity.Launcher.createIntent(context, TimeLineTab.DEMO, kotlin.collections.CollectionsKt.listOf(new Pair2<>("hrrsk", (riskInfo != null ? riskInfo.getLevel() : null) == RiskLevel.LEVEL4 ? "4" : "3")));
        // The notification id and the isNotification flag travel with the intent, so the activity
        // can tell it was opened from this notification.
        createIntent.putExtra("notificationId", i);
        createIntent.putExtra("isNotification", true);
        // If the activity is already in the task, the activities above it are cleared and the
        // existing instance receives the intent through onNewIntent instead of a new one being
        // created.
        createIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return createIntent;
    }

    @Override // haas.PushNotifier
    public final String getCategory() {
        return "tltfd";
    }

    @Override // haas.PushNotifier
    public final int getEventId() {
        // A fixed event id, separate from the per-notification id i that createIntent stores in
        // the intent.
        return 2;
    }

    @Override // haas.PushNotifier
    public final String getType() {
        return "timeline_evac_demo_push";
    }

    @Override // haas.PushNotifier
    public final void onShown(Context context) {
        // Records that the notification was shown by passing this notifier and the context to the
        // helper.
        PushNotifier.PushNotifierHelper.logReceived(this, context);
    }
}
