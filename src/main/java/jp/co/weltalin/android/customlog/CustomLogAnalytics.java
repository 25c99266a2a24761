/*
 * Static facade that forwards user counts, session start and end, flow source and destination, and
 * per-session key/value data to one shared haas.CustomLogAnalytics object and its static session
 * store. Sessions are keyed by a type and subtype pair, an empty or null type falls back to "app",
 * and missing sessions are created on demand. Counting and session activation or deactivation are
 * handed to background tasks, while flow targets and session data change the store on the caller's
 * thread. Every public method catches exceptions and logs them through CustomLogUtil.logError, so
 * callers never see a failure.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import haas.SessionInactiveTask;
import haas.SessionTask;
import haas.SessionStore;
import haas.UserCountLogTask;

import java.util.HashMap;
import java.util.concurrent.Executors;

public class CustomLogAnalytics {
    public static final String FROM_TYPE_APP = "app";
    public static final String FROM_TYPE_APP_INDEXING = "appindexing";
    public static final String FROM_TYPE_ICON = "icon";
    public static final String FROM_TYPE_OTHER = "other";
    public static final String FROM_TYPE_PUSH = "push";
    public static final String FROM_TYPE_WEAR = "wear";
    public static final String FROM_TYPE_WEB = "web";
    public static final String FROM_TYPE_WIDGET = "widget";
    /**
     * Shared implementation object handed to every background task; the per-session state itself
     * lives in the static haas.CustomLogAnalytics.store.
     */
    static haas.CustomLogAnalytics analyticsImple = new haas.CustomLogAnalytics();
    public static final String SENDER_TYPE_APP = "app";
    public static final String SENDER_TYPE_BGTASK = "bgtask";
    public static final String SENDER_TYPE_PUSH = "push";
    public static final String SENDER_TYPE_WEAR = "wear";
    public static final String SENDER_TYPE_WIDGET = "widget";

    static {
        // The install time is reset to 0 at class load, whether or not the logger has started.
        analyticsImple.installTime = 0;
        // Logger, context and preferences are set here only if the logger is already started when
        // this class is first loaded; otherwise this block leaves them unset.
        if (CustomLogger.getInstance().isStarted()) {
            haas.CustomLogAnalytics impl = analyticsImple;
            impl.logger = CustomLogger.getInstance();
            impl.context = CustomLogPrivate.getInstance().context;
            // Without a context no preferences handle is opened.
            if (impl.context != null) {
                // This is the same preferences file that CustomLogDataShareService reads and
                // writes.
                impl.preferences = impl.context.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
            }
        }
    }

    public static void countUser() {
        // Counts the user under the "app" type with an empty subtype.
        countUser(SENDER_TYPE_APP, "");
    }

    public static void countUser(String type, String subtype) {
        try {
            // A null or empty type falls back to "app", as in the other methods that take a type.
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            if (!CustomLogUtil.isNotEmpty(type)) {
                CustomLogUtil.logInvalidState();
            } else {
                // Each call builds a fresh single-thread executor, so the count runs off the
                // calling thread, and an exception thrown inside the task is not caught by the
                // catch below. No extra parameters are sent here.
                Executors.newSingleThreadExecutor().execute(new UserCountLogTask(analyticsImple, type, subtype, null));
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.countUser(String type, String subtype)", e);
        }
    }

    public static void countWidgetUser(String subtype, int widgetId) {
        try {
            // The widget id is sent as the counter id
            HashMap<String, String> params = new HashMap<>();
            params.put("__cntid", Integer.toString(widgetId));
            // The type is always "widget" here and is not defaulted.
            Executors.newSingleThreadExecutor().execute(new UserCountLogTask(analyticsImple, SENDER_TYPE_WIDGET, subtype, params));
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.countWidgetUser(String subtype, int widgetId)", e);
        }
    }

    public static void countWidgetUser(String subtype, int[] widgetIds) {
        try {
            // Each id gets its own map, task and executor; for example, ids {3, 7} queue two tasks
            // with "__cntid" set to "3" and "7". An empty array sends nothing, and a null array
            // throws inside the try and is only logged.
            for (int widgetId : widgetIds) {
                HashMap<String, String> params = new HashMap<>();
                params.put("__cntid", Integer.toString(widgetId));
                Executors.newSingleThreadExecutor().execute(new UserCountLogTask(analyticsImple, SENDER_TYPE_WIDGET, subtype, params));
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.countWidgetUser(String subtype, int[] widgetIds)", e);
        }
    }

    public static void sessionActive(Context context) {
        sessionActive(context, SENDER_TYPE_APP, "");
    }

    public static void sessionActive(Context context, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            // Starts the session task asynchronously on its own executor; the context argument is
            // not passed on.
            Executors.newSingleThreadExecutor().execute(new SessionTask(analyticsImple, type, subtype));
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionActive(String type, String subtype)", e);
        }
    }

    public static void sessionInactive(Context context) {
        sessionInactive(context, SENDER_TYPE_APP, "");
    }

    public static void sessionInactive(Context context, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            // Ends the session asynchronously, in the same way as sessionActive.
            Executors.newSingleThreadExecutor().execute(new SessionInactiveTask(analyticsImple, type, subtype));
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionInactive(String type, String subtype)", e);
        }
    }

    public static void sessionFlowFrom(String from) {
        sessionFlowFrom(from, SENDER_TYPE_APP, "");
    }

    public static void sessionFlowFrom(String from, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            // The flow source is passed straight to setPageTag along with the session key; no
            // session is created here.
            haas.CustomLogAnalytics.setPageTag(type, subtype, from);
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionFlowFrom(String from, String type, String subtype)", e);
        }
    }

    public static void sessionFlowFromAppIndexing() {
        try {
            // Tags the default "app" session with the app-indexing source without storing any
            // scheme.
            haas.CustomLogAnalytics.setPageTag(SENDER_TYPE_APP, "", FROM_TYPE_APP_INDEXING);
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionFlowFromAppIndexing()", e);
        }
    }

    public static void sessionFlowFromAppIndexing(String scheme) {
        try {
            // A null or empty scheme skips the store update, but the page tag below is still set.
            if (CustomLogUtil.isNotEmpty(scheme)) {
                SessionStore sessions = haas.CustomLogAnalytics.store;
                // Locks the shared store so that the lookup, the creation and the scheme
                // assignment happen as one step for any code that also synchronizes on the store.
                synchronized (sessions) {
                    // Creates the session on first use
                    SessionStore.SessionTracker session = sessions.getSession(SENDER_TYPE_APP, "");
                    // After putSession, a second lookup fetches the tracker it created.
                    if (session == null) {
                        sessions.putSession(SENDER_TYPE_APP, "");
                        session = sessions.getSession(SENDER_TYPE_APP, "");
                    }
                    session.scheme = scheme;
                }
            }
            haas.CustomLogAnalytics.setPageTag(SENDER_TYPE_APP, "", FROM_TYPE_APP_INDEXING);
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionFlowFromAppIndexing(String scheme)", e);
        }
    }

    public static void sessionFlowTo(String to) {
        sessionFlowTo(to, SENDER_TYPE_APP, "");
    }

    public static void sessionFlowTo(String to, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            // A null or empty destination changes nothing; otherwise it is written straight onto
            // the session tracker, which is created if missing.
            if (CustomLogUtil.isNotEmpty(to)) {
                SessionStore sessions = haas.CustomLogAnalytics.store;
                SessionStore.SessionTracker session = sessions.getSession(type, subtype);
                if (session == null) {
                    sessions.putSession(type, subtype);
                    session = sessions.getSession(type, subtype);
                }
                session.to = to;
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.sessionFlowTo(String from, String type, String subtype)", e);
        }
    }

    public static void setSessionData(String key, String value) {
        setSessionData(key, value, "", "");
    }

    public static void setSessionData(String key, String value, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            // The value is stored through putValue under the resolved type and subtype.
            haas.CustomLogAnalytics.putValue(type, subtype, key, value);
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.setSessionData(String key, String value, String type, String subtype)", e);
        }
    }

    public static void unsetSessionData(String key) {
        // Empty type and subtype resolve to the default "app" session.
        unsetSessionData(key, "", "");
    }

    public static void unsetSessionData(String key, String type, String subtype) {
        try {
            if (!CustomLogUtil.isNotEmpty(type)) {
                type = SENDER_TYPE_APP;
            }
            SessionStore sessions = haas.CustomLogAnalytics.store;
            // The session is created even when the call only removes a key, so unsetting on an
            // unknown session leaves an empty session in the store.
            synchronized (sessions) {
                SessionStore.SessionTracker session = sessions.getSession(type, subtype);
                if (session == null) {
                    sessions.putSession(type, subtype);
                    session = sessions.getSession(type, subtype);
                }
                session.extras.remove(key);
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalytics.unsetSessionData(String key, String type, String subtype)", e);
        }
    }

    public static void sessionActivePush(Context context) {
        // Push sessions are the "app" type with the subtype "push".
        sessionActive(context, SENDER_TYPE_APP, "push");
    }

    public static void sessionInactivePush(Context context) {
        sessionInactive(context, SENDER_TYPE_APP, "push");
    }
}
