/*
 * Handles the outcome of a level registration download. On success, it clears both failure flags
 * and the retry count in the PREFERENCE_FCM preferences before notifying the callback. On error,
 * it clears the temporary failure flag through the PrefStore, schedules a retry job and reports
 * either a skip or a failure.
 */
package haas;

import android.content.Context;

public final class RegistrationCallback implements AreaLoadListenerHolder.DownloadListener {
    public final Context context;
    public final EventTextUtil.RegistrationCallback callback;
    public final PrefStore prefStore;

    public RegistrationCallback(final Context context, final EventTextUtil.RegistrationCallback levelRegisterCallback, final PrefStore prefStore) {
        this.context = context;
        this.callback = levelRegisterCallback;
        this.prefStore = prefStore;
    }

    @Override
    public final void onComplete() {
        // Each change is committed synchronously. Both failure flags
        // and the retry count are reset before the callback is notified.
        this.context.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS).edit().putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false).commit();
        this.context.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS).edit().putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false).commit();
        this.context.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS).edit().putInt("PREFERENCE_FCM_RETRY_COUNT", 0).commit();
        this.callback.onRegistered();
    }

    @Override
    public final void onError(final int errorCode, final int detailCode) {
        // The temporary failure flag is cleared on error as well as on success.
        this.prefStore.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
        // The retry job is scheduled for every error code, including the one reported as a skip.
        EventTextUtil.scheduleRetryJob(this.context);
        final EventTextUtil.RegistrationCallback registerCallback = this.callback;
        // Error code 5 is reported as skipped and any other code as failed; detailCode does not
        // affect the outcome.
        if (errorCode == 5) {
            registerCallback.onSkipped();
            return;
        }
        registerCallback.onFailed();
    }
}
