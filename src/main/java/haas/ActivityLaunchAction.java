/*
 * Dialog action that starts the held intent from the held GoogleApiActivity for a result with
 * request code 2, and does nothing when the intent is null.
 */
package haas;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

/**
 * Starts the given intent from the activity for a result.
 */
public final class ActivityLaunchAction extends SafeDialogClickListener {
  public final Intent intent;
  public final GoogleApiActivity activity;

  public ActivityLaunchAction(Intent intent, GoogleApiActivity activity) {
    this.intent = intent;
    this.activity = activity;
  }

  @Override
  public final void performAction() {
    if (intent != null) {
      activity.startActivityForResult(intent, 2);
    }
  }
}
