/*
 * Declares analytics operations: set a user id, log an event with a type, registration string and
 * Bundle extras, and get a connector handle for a key and session.
 */
package haas;

import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public interface AnalyticsTracker {
   void setUserId(String userId);

   void logEvent(String type, String registration, Bundle extras);

   AnalyticsConnector.AnalyticsConnectorHandle getTask(String key, SessionContainer session);
}
