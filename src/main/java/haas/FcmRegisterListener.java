package haas;

import android.content.Context;

public final class FcmRegisterListener implements AreaLoadListenerHolder.DownloadListener {
    public final Context context;
    public final LocationDialogCallbackHolder.RegisterCallback listener;
    public final PrefStore prefs;
    public final boolean retry;

    public FcmRegisterListener(PrefStore prefs, Context context, LocationDialogCallbackHolder.RegisterCallback listener, boolean retry) {
        this.prefs = prefs;
        this.context = context;
        this.listener = listener;
        this.retry = retry;
    }

    @Override
    public final void onRegisterSuccess() {
        // A successful registration clears all failure flags and resets the retry count to 0.
        this.prefs.putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
        this.prefs.putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false);
        this.prefs.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
        // Clears the stored area code in a separate "location" preference file.
        new PrefStore(this.context, "location").putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "");
        LocationDialogCallbackHolder.RegisterCallback callback = this.listener;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onRegisterFailed(int type, int statusCode) {
        LocationDialogCallbackHolder.notifyRegisterFailed(this.context);
        LocationDialogCallbackHolder.RegisterCallback callback = this.listener;
        if (callback != null) {
            // Type 5 has its own callback and skips marking the registration as failed.
            if (type == 5) {
                callback.onTypeFiveError();
                return;
            }
            // Only a first attempt marks the registration id as failed; a retry leaves the flag as
            // it was.
            if (!this.retry) {
                this.prefs.putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true);
            }
            callback.onError();
        }
    }
}
