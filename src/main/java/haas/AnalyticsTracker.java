package haas;

import android.os.Bundle;

/**
 * Sets the user id, logs events and hands out tasks by key.
 */
public interface AnalyticsTracker {
   void setUserId(String userId);

   void logEvent(String type, String registration, Bundle extras);

   HelperUtils getTask(String key, SessionContainer session);
}
