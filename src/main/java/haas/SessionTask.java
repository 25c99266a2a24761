/*
 * Runs one of two logging jobs, chosen by the constructor used. Kind 1 sends a page-view log with
 * the given parameters to a monitor, printing any Throwable in debug and swallowing it. Kind 0
 * finds or creates a session tracker in the shared session store and reads its begin time. If that
 * time is non-zero, it derives daily, weekly and monthly retention strings from it and from stored
 * preferences, writing each back to the tracker.
 */
package haas;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.co.weltalin.android.customlog.CustomLogUtil;

public final class SessionTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String key;
    /**
     * Holds the second session string for kind 0 and the parameter map for kind 1; run casts it to
     * match.
     */
    public final Serializable value;

    public SessionTask(CustomLogAnalytics customLogAnalytics, String str, String str2) {
        kind = 0;

        owner = customLogAnalytics;
        key = str;
        value = str2;
    }

    public SessionTask(LogLevel2 logLevel2, HashMap h, String str) {
        kind = 1;

        owner = logLevel2;
        value = h;
        key = str;
    }

    @Override
    public final void run() {
        if(kind != 0) {
            try {
                HashMap h = (HashMap)value;
                ((LogLevel2)owner).monitor.logPageView(
                        key,
                        h);
            } catch (Throwable e) {
                CoreLogUtils.printStackTraceIfDebug(e);
            }
            return;
        }
        try {
            SessionStore sessionStore = CustomLogAnalytics.store;
            String sId = key;
            String s = (String)value;
            Long begin;
            // Lookup, insert on a miss and the read of begin share one lock on the store, so no
            // other code synchronized on the store can slip in between the missed lookup and the
            // insert.
            synchronized(sessionStore) {
                SessionStore.SessionTracker sessionTracker = sessionStore.getSession(sId, s);
                if(sessionTracker == null) {
                    sessionStore.putSession(sId, s);
                    sessionTracker = sessionStore.getSession(sId, s);
                }
                begin = sessionTracker.begin();
            }
            // With begin zero nothing more runs, and the tracker keeps its previous retention
            // values.
            if(begin != 0) {
                CustomLogUtil.debugLog();
                // Begin is scaled from seconds to milliseconds for Date, so 1000 becomes
                // 1,000,000.
                long millis = begin * 1000L;

                // Each period pairs a letter with a date text: 'd' with yyyyMMdd, 'w' with
                // weekStart and 'm' with yyyyMM, formatted in the default locale.
                String dret = CustomLogAnalytics.expandRetention('d',
                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(millis)),
                        ((CustomLogAnalytics)owner).getFromPreferences(CustomLogAnalytics.makeKey('d', key, (String)value)));
                // Each result is saved through a fresh lookup under the lock, skipped if the
                // tracker is gone. The lock is not held while preferences are read.
                synchronized (sessionStore) {
                    SessionStore.SessionTracker sessionTracker = sessionStore.getSession(key, (String)value);
                    if (sessionTracker != null) {
                        sessionTracker.dret = dret;
                    }
                }

                String weekly = ((CustomLogAnalytics)owner).getFromPreferences(CustomLogAnalytics.makeKey('w', key, (String)value));
                String wret = CustomLogAnalytics.expandRetention('w',
                        CustomLogAnalytics.weekStart(millis),
                        weekly);
                synchronized (sessionStore) {
                    SessionStore.SessionTracker sessionTracker = sessionStore.getSession(key, (String)value);
                    if(sessionTracker != null)
                    {
                        sessionTracker.wret = wret;
                    }
                }

                String mret = CustomLogAnalytics.expandRetention('m',
                        new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date(millis)),
                        ((CustomLogAnalytics)owner).getFromPreferences(CustomLogAnalytics.makeKey('m', key, (String)value)));
                synchronized (sessionStore) {
                    SessionStore.SessionTracker sessionTracker = sessionStore.getSession(key, (String)value);
                    if(sessionTracker != null)
                    {
                        sessionTracker.mret = mret;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in kind 0 is logged and ends the task; retention fields already
            // written stay on the tracker.
            CustomLogUtil.logException("CustomLogAnalytics.sessionActive", e);
        }
    }
}
