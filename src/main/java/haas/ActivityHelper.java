/*
 * Sets activity options so a pending intent sent with them may start an activity from the
 * background, and constructs a measurement deletion request builder.
 */
package haas;

import android.adservices.measurement.DeletionRequest;
import android.app.ActivityOptions;

public final class ActivityHelper {
  public static ActivityOptions withBackgroundStartAllowed(ActivityOptions options) {
    return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
  }

  public static void createDeletionRequestBuilder() {
    new DeletionRequest.Builder();
  }
}
