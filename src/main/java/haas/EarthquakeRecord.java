/*
 * Carries an early-warning push through intents as one Serializable object. Gson fills the nested
 * detail, while the body text is a separate public field. As a PushNotifier it answers a fixed
 * "eew" category and type. It hands its pending intents, icon and receipt log to
 * PushNotifierHelper, and builds the push list intent itself. A static field keeps the latest
 * record for the whole process.
 */
package haas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.Serializable;

import jp.co.weltalin.android.emg.view.PushListActivity;

/**
 * An early-warning (eew) push: the push head mapped onto EarthquakeDetail by Gson (PushJsonParser),
 * and the body's text. It travels in intents as the "eewBean" extra; notified through PushNotifier,
 * it opens the push list in its EEW mode.
 */
public final class EarthquakeRecord implements Serializable, PushNotifier {
    /**
     * The record and its nested detail both go whole into an intent extra, so both must stay
     * Serializable. The fixed id lets a changed class still read older serialized copies while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The last warning received in this process: home's list shows it (EventUtil.buildEventList). */
    public static EarthquakeRecord latest;

    /**
     * Private, with a getter and a setter; getPayload and getInfo return the same object.
     */
    private EarthquakeDetail payload;
    /**
     * Not part of the Gson-mapped head; it stays null until something assigns it.
     */
    public String message;

    @Override
    public String getCategory() {
        return "eew";
    }

    /** A warning has no event id; the push list's EEW mode needs none. */
    @Override
    public int getEventId() {
        return 0;
    }

    @Override
    public String getType() {
        return "eew";
    }

    @Override
    public PendingIntent createContentIntent(Context context, int requestCode, HomeLinkInfo homeLinkState) {
        return PushNotifierHelper.createPendingIntent(this, context, requestCode, homeLinkState);
    }

    @Override
    public PendingIntent createDeleteIntent(Context context, int notificationId) {
        return PushNotifierHelper.buildDeleteIntent(context, notificationId);
    }

    /** The push list in its EEW mode: its "type" and "eewBean" extras. */
    @Override
    public Intent createIntent(Context context, int notificationId, HomeLinkInfo homeLinkState) {
        // NEW_TASK lets the intent start from a non-activity context. CLEAR_TOP finishes the
        // activities above an existing push list in the task, so that list comes to the front.
        return new Intent(context, PushListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", "eew")
                .putExtra("eewBean", this).putExtra("notificationId", notificationId);
    }

    @Override
    public Bitmap createLargeIcon(Context context) {
        return PushNotifierHelper.loadLargeIcon(context);
    }

    @Override
    public void onShown(Context context) {
        PushNotifierHelper.logReceived(this, context);
    }

    public EarthquakeDetail getPayload() {
        return payload;
    }

    public void setPayload(EarthquakeDetail payload) {
        this.payload = payload;
    }

    /** The same head details, under the name the home card's click log reads them by. */
    public EarthquakeDetail getInfo() {
        return payload;
    }

    /** The head of an eew push; Gson fills the fields of the same names. */
    public static final class EarthquakeDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        private String jis;
        private String scale;
        private String qtime;
        private String maxIntensity;
        /**
         * A primitive, so a key missing from the JSON leaves 0, while missing string fields here
         * are left null.
         */
        private int alarmLevel;
        private String place;
        private String epicenter;
        private String magnitude;
        private String originTime;

        public String getJis() {
            return jis;
        }

        public String getScale() {
            return scale;
        }

        public String getQtime() {
            return qtime;
        }

        public String getMaxIntensity() {
            return maxIntensity;
        }

        public int getAlarmLevel() {
            return alarmLevel;
        }

        public String getPlace() {
            return place;
        }

        public String getEpicenter() {
            return epicenter;
        }

        public String getMagnitude() {
            return magnitude;
        }

        public String getOriginTime() {
            return originTime;
        }
    }
}
