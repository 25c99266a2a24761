/*
 * Handles the outcome of a registration request. On success it clears four failure flags in the
 * given PrefStore, resets the retry count to zero, blanks the stored location JIS value and then
 * notifies the callback. On error it schedules a retry job and reports either skipped or failed to
 * the callback, when one exists.
 */
package haas;

import android.content.Context;

public final class FcmRegisterListener implements AreaLoadListenerHolder.DownloadListener {
    public final Context context;
    public final EventTextUtil.RegistrationCallback listener;
    public final PrefStore prefs;
    public final boolean retry;

    public FcmRegisterListener(PrefStore prefs, Context context, EventTextUtil.RegistrationCallback listener, boolean retry) {
        this.prefs = prefs;
        this.context = context;
        this.listener = listener;
        this.retry = retry;
    }

    @Override
    public final void onComplete() {
        this.prefs.putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false);
        // This putInt takes the value first and the key second.
        this.prefs.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
        // A separate PrefStore on the location file takes this write, while the registration flags
        // stay in prefs.
        new PrefStore(this.context, "location").putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "");
        EventTextUtil.RegistrationCallback callback = this.listener;
        if (callback != null) {
            callback.onRegistered();
        }
    }

    @Override
    public final void onError(int type, int statusCode) {
        // The retry job is scheduled on every failure.
        EventTextUtil.scheduleRetryJob(this.context);
        EventTextUtil.RegistrationCallback callback = this.listener;
        if (callback != null) {
            // Error type 5 is reported as skipped and leaves the failure flag untouched.
            if (type == 5) {
                callback.onSkipped();
                return;
            }
            // The failure flag is set only when this listener was not created for a retry, and
            // only when a callback exists, because the whole branch sits inside the null check.
            if (!this.retry) {
                this.prefs.putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true);
            }
            callback.onFailed();
        }
    }
}
