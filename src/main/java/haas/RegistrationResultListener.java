package haas;

import android.content.Context;

/**
 * Outcome of the device registration (token, areas and levels in one request, DeviceIdCallback):
 * success clears every registration failure flag and the retry count; a failure marks the token
 * registration failed and schedules the retry job, as FcmRegistrationListener does.
 */
public final class RegistrationResultListener implements AreaLoadListenerHolder.DownloadListener {
    public final PrefStore prefs;
    public final Context context;
    public final EventTextUtil.RegistrationCallback callback;
    /** The registration was sent as a reset after an earlier failure (reset=2). */
    public final boolean afterFailure;

    public RegistrationResultListener(PrefStore prefs, Context context, EventTextUtil.RegistrationCallback callback, boolean afterFailure) {
        this.prefs = prefs;
        this.context = context;
        this.callback = callback;
        this.afterFailure = afterFailure;
    }

    @Override
    public final void onComplete() {
        prefs.putBoolean2("PREFERENCE_FCM_REGID_REGISTER_FAILED", false);
        prefs.putBoolean2("PREFERENCE_FCM_AREA_REGISTER_FAILED", false);
        prefs.putBoolean2("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false);
        prefs.putBoolean2("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
        prefs.putInt2(0, "PREFERENCE_FCM_RETRY_COUNT");
        if (callback != null) {
            callback.onRegistered();
        }
    }

    @Override
    public final void onError(int result, int httpStatus) {
        prefs.putBoolean2("PREFERENCE_FCM_REGID_REGISTER_FAILED", true);
        EventTextUtil.scheduleRetryJob(context);
        if (callback == null) {
            return;
        }
        // Result 5 (offline) is reported as skipped, every other result as failed.
        if (result == 5) {
            callback.onSkipped();
        } else {
            callback.onFailed();
        }
    }
}
