/*
 * Carries one parsed push that is not an early warning and supplies, through the PushNotifier
 * methods, what a notification needs: category and event id, the tap and delete PendingIntents,
 * the large icon and the received log. Most of the work goes to PushNotifierHelper; only
 * createIntent adds extras of its own. getCategory and getType both return the same type field, so
 * a push's category is always its type string.
 */
package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A push alert (every type but the earthquake early warning) as PushJsonParser reads it from the
 * push head and body; shown through PushNotifier, and opened in the push list screen.
 */
public final class PushMessage implements PushNotifier {
    public int id;
    public String body;
    /** Comma-separated area codes, or "ALL". */
    public String jis;
    public int national;
    public int level;
    public int dangerGrade;
    public boolean soundMute;
    public String iconUrl;
    public String locationTitle;
    public boolean landingTop;
    public SeismicPrefs prefs;
    public String type;

    @Override
    public final String getCategory() {
        return this.type;
    }

    @Override
    public final int getEventId() {
        return this.id;
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public final PendingIntent createContentIntent(Context context, int requestCode, HomeLinkInfo homeLinkState) {
        // The request code and home link state are passed to the helper unchanged.
        return PushNotifierHelper.createPendingIntent(this, context, requestCode, homeLinkState);
    }

    @Override
    public final PendingIntent createDeleteIntent(Context context, int notificationId) {
        return PushNotifierHelper.buildDeleteIntent(context, notificationId);
    }

    /** The push list screen with this alert; the list reads these extras. */
    @Override
    public final Intent createIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        // The helper gets the body, the level as a decimal string, the area codes and the national
        // flag; an extra put below with a key the helper already set replaces that value, since an
        // Intent keeps one value per key.
        Intent intent = PushNotifierHelper.buildPushListIntent(this, context, this.body, String.valueOf(this.level), this.jis, this.national);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("dangerGrade", this.dangerGrade);
        // With no icon the extra is left out, so the reader finds it absent rather than null.
        if (this.iconUrl != null) {
            intent.putExtra("icon_url", this.iconUrl);
        }
        intent.putExtra("extra_landing_top", this.landingTop);
        // The landing area codes repeat jis, which may be "ALL" rather than a list of codes.
        intent.putExtra("extra_landing_top_jis", this.jis);
        return intent;
    }

    @Override
    public final Bitmap createLargeIcon(Context context) {
        return PushNotifierHelper.loadLargeIcon(context);
    }

    @Override
    public final void onShown(Context context) {
        PushNotifierHelper.logReceived(this, context);
    }
}
