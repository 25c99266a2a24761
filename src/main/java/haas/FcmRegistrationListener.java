/*
 * Handles the result of the FCM id registration download. On success it clears the regid failure
 * flag, resets the retry count and notifies the callback. On error it always schedules a retry
 * job, then reports result 5 as skipped and any other result as failed; the callback may be null.
 */
package haas;

import android.content.Context;

public final class
FcmRegistrationListener implements AreaLoadListenerHolder.DownloadListener
{
  public final PrefStore prefs;
  public final EventTextUtil.RegistrationCallback callback;
  public final Context context;

  public FcmRegistrationListener(PrefStore prefs, EventTextUtil.RegistrationCallback callback, Context context)
  {
    this.prefs = prefs;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public final void
  onComplete()
  {
    prefs.putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", false);
    prefs.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
    if ( callback != null ) {
      callback.onRegistered();
    }
  }

  @Override
  public final void
  onError(int result, int errorCode)
  {
    // The retry job is scheduled before the null-callback return, so every error gets a retry.
    EventTextUtil.scheduleRetryJob(context);

    if ( callback == null ) {
      return;
    }
    if ( result == 5 ) {
      callback.onSkipped();
    }
    else {
      callback.onFailed();
    }
  }
}
