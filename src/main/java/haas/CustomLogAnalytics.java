/*
 * Builds and sends a page dwell event and keeps per-page day, week and month retention histories
 * as bit strings. Static helpers write extras and the from value into per-page trackers held in
 * the shared SessionStore, always under its lock. logDwell takes a tracker's map and moves each
 * history forward with expandRetention to the event time. It stores the full "date:bits" history
 * in SharedPreferences and only the bits in the event, adds install-date, database and
 * first-launch fields, then logs, flushes and resets the tracker. logger must be set before
 * logDwell; a null context or preferences only skips the install date or the preference reads and
 * writes.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogUltUtil;
import jp.co.weltalin.android.customlog.CustomLogUtil;
import jp.co.weltalin.android.customlog.CustomLogger;

public final class CustomLogAnalytics {
    /**
     * One SessionStore shared by every instance; each tracker lookup, creation and reset in this
     * class synchronizes on it.
     */
    public static final SessionStore store = SessionStore.INSTANCE;

    public Context context;
    public CustomLogger logger;
    public SharedPreferences preferences;
    /**
     * Install time in epoch seconds, loaded lazily by logDwell; 0 means not known yet, so the load
     * is tried again on the next call.
     */
    public long installTime = 0L;

    public CustomLogAnalytics() {
    }

    /**
     * Preference key for one retention history: the context type, or "app" when it is empty, then
     * "_" and the page name when present, then "_" and the type letter. For example ('w', null,
     * "top") gives "app_top_w" and ('d', "app", "") gives "app_d".
     */
    public static String makeKey(char type, String ctxType, String pageName) {
        StringBuilder sb = new StringBuilder();

        String prefix;
        if (CustomLogUtil.isNotEmpty(ctxType)) {
            prefix = ctxType;
        } else {
            prefix = "app";
        }
        sb.append(prefix);

        if (CustomLogUtil.isNotEmpty(pageName)) {
            sb.append("_");
            sb.append(pageName);
        }

        if (CustomLogUtil.isNotEmpty(Long.toString(type))) {
            sb.append("_");
            sb.append(type);
        }

        return sb.toString();
    }

    // Monday of the week containing the given time, as yyyyMMdd
    public static String weekStart(Long pageTimestamp) {
        Calendar calendar = Calendar.getInstance();
        // 2 is Calendar.MONDAY; with Monday as the first day of the week, a Sunday moves back six
        // days to the preceding Monday rather than forward.
        calendar.setFirstDayOfWeek(2);
        // pageTimestamp is in milliseconds and is unboxed here, so a null argument throws
        // NullPointerException.
        calendar.setTimeInMillis(pageTimestamp.longValue());
        // 7 is Calendar.DAY_OF_WEEK; the time of day is kept but dropped by the yyyyMMdd format.
        calendar.set(7, 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String week = format.format(calendar.getTime().getTime());
        return week;
    }

    /**
     * Stores paramTag under key in the extras of the tracker for page (pageTag, pageName) and
     * creates the tracker when needed. The key must be a valid predefined parameter key and the
     * value valid text, otherwise nothing is stored.
     */
    public static void putValue(String pageTag, String pageName, String key, String paramTag) {
        if (CustomLogUltUtil.isValidParamKey(key) && CustomLogUltUtil.isPredefinedKey(key)
                && CustomLogUltUtil.isValidText(paramTag)) {
            SessionStore sessions = CustomLogAnalytics.store;

            // Lookup and creation share one lock, so two callers for the same page end up writing
            // into the same tracker.
            synchronized (sessions) {
                SessionStore.SessionTracker store = sessions.getSession(pageTag, pageName);
                if (store == null) {
                    sessions.putSession(pageTag, pageName);
                    store = sessions.getSession(pageTag, pageName);
                }

                if (CustomLogUltUtil.isValidParamKey(key) && CustomLogUltUtil.isPredefinedKey(key)) {
                    store.extras.put(key, paramTag);
                }
            }
        }

    }

    // Appends one retention bit per elapsed period ("date:bits") to the stored history
    public static String expandRetention(char type, String pageTag, String pageName) {

        // The stored history is "date:bits". With no colon the whole value is taken as a date with
        // no bits; with more than one colon both parts stay empty.
        String date = "";
        String value = "";
        if (CustomLogUtil.isNotEmpty(pageName)) {
            String[] source = pageName.split(":", -1);
            if (source.length == 2) {
                date = source[0];
                value = source[1];
            } else if (source.length == 1) {
                date = source[0];
                value = "";
            }
        }

        String result;
        switch (type) {
            case 'd':
            case 'w':
                if (CustomLogUtil.isDate(pageTag, "yyyyMMdd")
                        && CustomLogUtil.isDate(date, "yyyyMMdd")
                        && CustomLogUtil.isNumber(value)) {
                    String expanded;
                    long interval;
                    short periods;
                    int maxLength;
                    // The caps cover the whole result, date and colon included: 102 leaves room
                    // for 93 daily bits and 23 for 14 weekly bits, measured in seconds per period.
                    maxLength = 0;
                    if (type == 'd') {
                        maxLength = 102;
                        interval = 86400L;
                    } else if (type == 'w') {
                        maxLength = 23;
                        interval = 604800L;
                    } else {
                        interval = 0L;
                    }

                    if (CustomLogUtil.isNotEmpty(date)) {
                        // Seconds between the two dates at midnight; parseTimestamp returns 0 for
                        // a date it cannot parse.
                        long diff = parseTimestamp(pageTag + "000000") - parseTimestamp(date + "000000");

                        // When no time has passed or the new date is earlier, the old bits go to
                        // Checks.joinWith with the new date and no bit is added.
                        if (diff <= 0L) {
                            result = Checks.joinWith(pageTag, ":", value);
                        } else {
                            // Whole periods elapsed; rounding absorbs a daylight-saving hour.
                            periods = (short) ((int) Math.round((double) diff / interval));
                            StringBuilder sb = new StringBuilder(maxLength);
                            sb.append(pageTag);
                            sb.append(":");

                            // The newest period goes first: each skipped period adds a 0, the
                            // current one adds a 1, and the old bits follow. For example, three
                            // days after a history with bits "1", the result is the new date
                            // followed by ":0011".
                            for (short index = 1; index <= periods; ++index) {
                                if (index == periods) {
                                    sb.append("1");
                                } else {
                                    sb.append("0");
                                }
                            }

                            sb.append(value);
                            expanded = sb.toString();
                            // Cutting from the end drops the oldest bits, because new bits are
                            // always put in front.
                            if (expanded.length() > maxLength) {
                                result = expanded.substring(0, maxLength);
                            } else {
                                result = expanded;
                            }
                        }
                    } else {
                        // With no stored date there is nothing to shift, so the result is the
                        // current date alone with no bits.
                        result = pageTag;
                    }
                } else {
                    // An invalid date or non-numeric bits give "", which logDwell treats as
                    // nothing to store.
                    result = "";
                }
                break;
            case 'm':
                if (CustomLogUtil.isDate(pageTag, "yyyyMM")
                        && CustomLogUtil.isDate(date, "yyyyMM")
                        && CustomLogUtil.isNumber(value) && pageTag.length() == 6) {
                    if (CustomLogUtil.isNotEmpty(date) && date.length() == 6) {
                        int fromYear = Integer.valueOf(date.substring(0, 4));
                        int fromMonth = Integer.valueOf(date.substring(4, 6));
                        int toYear = Integer.valueOf(pageTag.substring(0, 4));
                        // Whole months between the two yyyyMM values, e.g. from month 11 to month
                        // 2 of the next year: (2 - 11) + 1 * 12 = 3.
                        int months = (Integer.valueOf(pageTag.substring(4, 6)) - fromMonth) + (toYear - fromYear) * 12;
                        StringBuilder sb = new StringBuilder(14);
                        sb.append(pageTag);
                        sb.append(":");

                        int next;
                        // Same shifting as the daily and weekly case; when months is zero or
                        // negative the loop is skipped and the old bits stay under the new month.
                        for (short index = 1; index <= months; index = (short) next) {
                            if (index == months) {
                                sb.append("1");
                            } else {
                                sb.append("0");
                            }

                            next = index + 1;
                        }

                        sb.append(value);
                        String expanded = sb.toString();
                        // 21 is the six yyyyMM digits, the colon and 14 monthly bits.
                        if (expanded.length() > 21) {
                            result = expanded.substring(0, 21);
                        } else {
                            result = expanded;
                        }
                    } else {
                        result = pageTag;
                    }
                } else {
                    result = "";
                }
                break;
            default:
                result = "";
        }

        return result;
    }

    /**
     * Returns the bits after the colon of a "date:bits" history, e.g. "x:0011" gives "0011"; any
     * other number of colons gives "". key must not be null.
     */
    public static String extractRetentionValue(String key) {
        String[] parts = key.split(":", -1);
        if (parts.length == 2) {
            return parts[1];
        }
        return "";
    }

    /**
     * Same as makeKey without the type suffix, e.g. (null, "top") gives "app_top".
     */
    public static String makeBaseKey(String ctxType, String pageName) {
        StringBuilder sb = new StringBuilder();
        String prefix;
        if (CustomLogUtil.isNotEmpty(ctxType)) {
            prefix = ctxType;
        } else {
            prefix = "app";
        }

        sb.append(prefix);
        if (CustomLogUtil.isNotEmpty(pageName)) {
            sb.append("_");
            sb.append(pageName);
        }

        String key = sb.toString();
        return key;
    }

    /**
     * Sets the from value of the tracker for page (param, value), creating the tracker under the
     * store lock when needed; a key that is not valid text is ignored.
     */
    public static void setPageTag(String param, String value, String key) {
        if (CustomLogUltUtil.isValidText(key)) {
            SessionStore where = CustomLogAnalytics.store;
            synchronized (where) {
                SessionStore.SessionTracker tracker = where.getSession(param, value);
                if (tracker == null) {
                    where.putSession(param, value);
                    tracker = where.getSession(param, value);
                }
                tracker.from = key;
            }
        }
    }

    /**
     * Parses exactly 14 characters of yyyyMMddHHmmss in the default time zone and returns epoch
     * seconds. Strict parsing rejects out-of-range fields such as month 13; a wrong length or a
     * parse failure returns 0.
     */
    public static Long parseTimestamp(String sessionData) {
        Long result = Long.valueOf(0);
        if (CustomLogUtil.isNotEmpty(sessionData) && sessionData.length() == 14) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                dateFormat.setLenient(false);
                result = Long.valueOf((dateFormat.parse(sessionData).getTime() / 1000L));
            } catch (ParseException ignored) {
            }
        }
        return result;
    }

    /**
     * Reads a string preference and returns "" when the key is missing, preferences is null or the
     * read throws; errors are logged, not rethrown.
     */
    public final String getFromPreferences(String key) {
        String value = "";

        try {
            SharedPreferences prefs = this.preferences;
            if (prefs == null) {
                throw new Exception("preference instance is null.");
            }
            value = prefs.getString(key, "");
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalyticsImple.getDataFromPreferences", e);
        }
        return value;
    }

    public final void logDwell(String ctype, String pname, Long timestamp) {
        SessionStore.SessionTracker session;
        SessionStore lookup = store;

        HashMap<String, String> trackerMap;
        // The tracker's map is taken under the lock and then read and changed without it. It is
        // read below with no null check, so a tracker for ctype and pname must already exist.
        synchronized (lookup) {
            session = lookup.getSession(ctype, pname);
            if (session != null) {
                trackerMap = session.toMap();
            } else {
                trackerMap = null;
            }
        }

        String dwellEndDate = "";
        String weekEnd = "";
        String monthEnd = "";
        // __dret, __wret and __mret each hold a "date:bits" history. The event time is in seconds,
        // hence the * 1000, and becomes the day, the week's Monday or the month it is matched
        // against.
        String dayRetention = trackerMap.get("__dret");
        if (CustomLogUtil.isNotEmpty(dayRetention)) {
            dwellEndDate = expandRetention('d', (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date(timestamp * 1000)), dayRetention);
        }

        String weekRetention = trackerMap.get("__wret");
        if (CustomLogUtil.isNotEmpty(weekRetention)) {
            weekEnd = expandRetention('w', weekStart(timestamp * 1000), weekRetention);
        }

        String monthRetention = trackerMap.get("__mret");
        if (CustomLogUtil.isNotEmpty(monthRetention)) {
            monthEnd = expandRetention('m', (new SimpleDateFormat("yyyyMM", Locale.getDefault())).format(new Date(timestamp * 1000)), monthRetention);
        }

        // Preferences keep the full "date:bits" under a key such as "app_top_d", while the event
        // gets only the bits; an empty result leaves both untouched.
        if (CustomLogUtil.isNotEmpty(dwellEndDate)) {
            trackerMap.put("__dret", extractRetentionValue(dwellEndDate));
            this.updatePreferences(makeKey('d', ctype, pname), dwellEndDate);
        }

        if (CustomLogUtil.isNotEmpty(weekEnd)) {
            trackerMap.put("__wret", extractRetentionValue(weekEnd));
            this.updatePreferences(makeKey('w', ctype, pname), weekEnd);
        }

        if (CustomLogUtil.isNotEmpty(monthEnd)) {
            trackerMap.put("__mret", extractRetentionValue(monthEnd));
            this.updatePreferences(makeKey('m', ctype, pname), monthEnd);
        }


        // Stays cached once found; with no context or no stored time it remains 0 and is read
        // again on the next call.
        if (this.installTime == 0L) {
            Context ctx = this.context;
            if (ctx == null) {
                this.installTime = 0L;
            } else {
                SharedPreferences installPrefs = ctx.getSharedPreferences("YSSensInstallEvent", Context.MODE_PRIVATE);
                this.installTime = installPrefs.getLong("time", 0L);
            }
        }

        if (this.installTime != 0L) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // installTime is in seconds, so it is scaled to milliseconds for Date.
            long installTimeMs = this.installTime * 1000;
            String firstDate = format.format(new Date(installTimeMs));
            trackerMap.put("__fdt", firstDate);
        }

        CustomLogPageData event = new CustomLogPageData();
        Iterator iterator = trackerMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            event._put((String) entry.getKey(), (String) entry.getValue());
        }

        if (this.getFromPreferences("makedb").equals("1")) {
            event._put("__mkdb", "1");
        }

        // The first-launch flag is sent only once per process
        if (ctype.equals("app") && (pname.isEmpty() || pname.equals("push"))) {
            // __ifl is "1" only when CustomLogPrivate reports both a first launch and a created
            // database, otherwise "0"; ctype must not be null for the check above.
            if (firstLaunch) {
                CustomLogPrivate instance = CustomLogPrivate.getInstance();
                String launchFlag = "0";
                if (instance.firstLaunch && instance.databaseCreated) {
                    launchFlag = "1";
                }
                event._put("__ifl", launchFlag);
                firstLaunch = false;
            }
        }

        // After the flush, the tracker is looked up again under the lock and reset so the next
        // dwell period starts empty; it may have been removed in the meantime, hence the null
        // check.
        logger.logEvent("yssensanalytics_dwell", event);
        logger.flush();
        SessionStore sessions = store;
        synchronized (sessions) {
            SessionStore.SessionTracker tracker = sessions.getSession(ctype, pname);
            if (tracker != null) {
                tracker.reset();
            }
        }
    }

    /**
     * apply() writes in the background; when preferences is null or the call throws, the error is
     * only logged.
     */
    public final void updatePreferences(String key, String value) {
        try {
            SharedPreferences prefs = this.preferences;
            if (prefs == null) {
                throw new Exception("preference instance is null.");
            } else {
                prefs.edit().putString(key, value).apply();
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogAnalyticsImple.updatePreferences", e);
        }
    }

    /**
     * Shared by all instances; logDwell sets it to false after the first app-level dwell event.
     */
    public static boolean firstLaunch = true;
}
