package haas;

import jp.co.weltalin.android.customlog.CustomLogUtil;

/**
 * Ends one use of the session kept for a type and subtype (the counterpart of SessionTask's
 * session-active job). When the last use ends, the session's dwell event is logged with the stop
 * time; an inactive call with no session known does nothing.
 */
public final class SessionInactiveTask implements Runnable {
    public final CustomLogAnalytics analytics;
    public final String type;
    public final String subtype;

    public SessionInactiveTask(CustomLogAnalytics analytics, String type, String subtype) {
        this.analytics = analytics;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public void run() {
        try {
            SessionStore sessionStore = CustomLogAnalytics.store;
            Long end;
            synchronized (sessionStore) {
                SessionStore.SessionTracker tracker = sessionStore.getSession(type, subtype);
                if (tracker == null) {
                    return;
                }
                end = tracker.end();
            }
            if (end != 0L) {
                analytics.logDwell(type, subtype, end);
            }
        } catch (Exception e) {
            CustomLogUtil.logException("CustomLogAnalytics.sessionInactive", e);
        }
    }
}
