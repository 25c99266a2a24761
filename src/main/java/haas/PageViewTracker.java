/*
 * Builds page-view log entries and queues them on a shared EventLogger. trackPageView fills the
 * caller's map in place with the hierarchy id, timestamp and common session and app fields. It
 * then adds the pageview action and connection type and appends the same map to the logger's
 * pending list.
 */
package haas;

import java.util.HashMap;

public final class PageViewTracker {
    public EventLogger tracker;
    public String appId;
    public String appVersion;
    public String applicationSession;
    public String viewSession;
    public String service;
    public String optType;

    public final synchronized void trackPageView(String hierarchyId, HashMap param) {
        param.put("hierarchy_id", hierarchyId);
        param.put("ts", System.currentTimeMillis());
        fillCommonParams(param);
        // A caller-supplied nopv value is kept; only a missing key defaults to false.
        if (!param.containsKey("nopv")) {
            param.put("nopv", Boolean.valueOf(false));
        }
        EventLogger tracker = this.tracker;
        // Locking the logger makes the append and flush check atomic with respect to any other
        // code synchronized on that logger. This is separate from the lock this method already
        // holds on the tracker.
        synchronized (tracker) {
            param.put("action_id", "pageview");
            param.put("connection_type", tracker.getConnectionType());
            tracker.pendingLogs.add(param);
            tracker.flushIfNeeded();
            EventLogger.onEventAdded(param);
        }
    }

    public final void fillCommonParams(HashMap param) {
        param.put("application_session", applicationSession);
        param.put("view_session", viewSession);
        param.put("service", service);
        param.put("opttype", optType);
        param.put("pslid", null);
        param.put("apptype", "app");
        param.put("aid", appId);
        param.put("appv", appVersion);
    }
}
