/*
 * Forwards analytics events to the EventSink delegate as a Bundle holding name, timestampInMillis
 * and params. It drops events whose str argument is null and events whose name is listed in
 * BlockedNames.BLOCKED.
 */
package haas;

import android.os.Bundle;

public final class EventListener implements Analytics.AnalyticsListener {
    public final EventSink analytics;

    public EventListener(EventSink eventSink) {
        this.analytics = eventSink;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        if (str != null) {
            if (BlockedNames.BLOCKED.contains(str2)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            this.analytics.delegate.log(bundle2);
        }
    }
}
