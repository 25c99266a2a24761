/*
 * Static helpers that read the logger's single CustomLogPrivate instance: console() decides every
 * console message, and the device helpers take their context, user agent and cookies from it. Text
 * checks guard values before they are sent or stored. loadAppSharedId walks the sister apps'
 * providers to adopt a shared id. The many logging and report methods are thin aliases that end in
 * a few android.util.Log calls, all silent unless console logging is on.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.weltalin.customlogpv.YJPvLibrary;
import jp.co.weltalin.customlogpv.lib.EICookie;

/**
 * Shared helpers of the custom-log SDK: text checks, console logging (only when the app started
 * the logger with CONFIG_KEY_CONSOLE_LOG=1), error reports, and the device values sent with each
 * upload.
 */
public final class CustomLogUtil {
    private static final String TAG = "CustomLogger";

    /** What kind of fault an error report is about. */
    public enum ErrorCategory {
        USAGE,
        INTERNAL
    }

    /** Where a usage error was found: a missing must-parameter, bad config, call order, a bad parameter. */
    public enum ParamContext {
        MSTPARAM,
        CONFIG,
        ORDER,
        PRMCONTEXT
    }

    private CustomLogUtil() {
    }

    /**
     * Reads the instance field directly, so before the logger has started there is no instance and
     * every console method stays silent.
     */
    private static boolean console() {
        CustomLogPrivate pri = CustomLogPrivate.instance;
        return pri != null && pri.consoleLog;
    }

    // ---- text checks ----

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /** A text that may be parsed or stored: non-empty and not only blanks. */
    public static boolean isValid(String str) {
        // Blanks are trimmed only for the check: "  " fails, while " a " passes with its blanks
        // kept.
        return str != null && str.trim().length() > 0;
    }

    /** A text that may be sent as a value: non-empty and free of control characters. */
    public static boolean isValidText(String str) {
        return isNotEmpty(str) && !CustomLogUltUtil.hasControlChars(str);
    }

    /**
     * Whether the text is a date written exactly in the pattern, e.g. "20240131" for "yyyyMMdd".
     * An empty text passes: a retention that has no stored date yet starts from the current one.
     */
    public static boolean isDate(String text, String pattern) {
        if (!isNotEmpty(text)) {
            return true;
        }
        // The length check comes first because DateFormat.parse accepts a matching prefix and
        // ignores what follows. Non-lenient parsing then rejects out-of-range fields such as a
        // month of 13.
        if (text.length() != pattern.length()) {
            return false;
        }
        // Locale.US keeps parsing independent of the device locale. A new formatter each call
        // avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether the text is a run of decimal digits; an empty text (no retention bits yet) passes. */
    public static boolean isNumber(String text) {
        if (!isNotEmpty(text)) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits pass as
            // well as ASCII ones; a sign or a decimal point fails.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Joins the items' texts with the separator, e.g. [1, 2, 3] and ',' give "1,2,3". */
    public static String join(Collection<?> items, char separator) {
        // An empty collection gives "", and a null item is written as "null".
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(String.valueOf(it.next()));
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    // ---- environment ----

    /** Warns when an SDK call is made on the main thread, where it may block drawing. */
    public static void checkSdkEnvironment() {
        // This is only a console note: the call goes on, whatever thread it is on.
        if (Looper.myLooper() == Looper.getMainLooper() && console()) {
            Log.d(TAG, "SDK call on the main thread");
        }
    }

    /** The user agent given by CONFIG_KEY_CUSTOMUSERAGENT, else the system's http agent. */
    public static String getUserAgent() {
        CustomLogPrivate pri = CustomLogPrivate.getInstance();
        if (isNotEmpty(pri.userAgent)) {
            return pri.userAgent;
        }
        // Falls back to the platform's http.agent property, and to "" when even that is unset, so
        // the result is never null.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The logged-in user's id. This SDK holds none of its own: uploads authenticate with the
     * access token the app sets through CustomLogger.setAccessToken, so this gives null.
     */
    public static String getLoginId() {
        return null;
    }

    /** Cookies sent with an upload, by name; "B" (the browser cookie) goes in its own header. */
    public static Map<String, String> getCookies() {
        // A new map each call; it stays empty without a context or a B cookie, so callers may add
        // to it freely.
        HashMap<String, String> cookies = new HashMap<>();
        Context context = CustomLogPrivate.getInstance().context;
        if (context != null) {
            String bcookie = EICookie.getAppBCookie(context);
            if (isNotEmpty(bcookie)) {
                cookies.put("B", bcookie);
            }
        }
        return cookies;
    }

    /** The time-zone offset from UTC in minutes, e.g. "540" in Japan. */
    public static String getTimezoneOffset() {
        // getOffset includes daylight time at this moment, and integer division turns milliseconds
        // into minutes. E.g. 32,400,000 ms gives 540, and a zone 5 hours behind UTC gives -300.
        return Integer.toString(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    /**
     * The installed apps that offer the data-share service, by package name, this app included:
     * its own service answers with and stores the duid like the others.
     */
    public static ArrayList<String> getPackageNames(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        if (context == null) {
            return packages;
        }
        PackageManager pm = context.getPackageManager();
        // Matches the services that answer an intent whose action is the CustomLogDataShareService
        // class name.
        List<ResolveInfo> services = pm.queryIntentServices(new Intent(CustomLogDataShareService.class.getName()), 0);
        if (services == null) {
            return packages;
        }
        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            String pkg = info.serviceInfo.packageName;
            // One package may declare several matching services, so each name is kept once, in the
            // order first found.
            if (!packages.contains(pkg)) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    /** What interrupts the app now ("call" during a phone or VoIP call), or "" when nothing does. */
    public static String currentInterruption() {
        Context context = CustomLogPrivate.getInstance().context;
        if (context == null) {
            return "";
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return "";
        }
        int mode = audio.getMode();
        // MODE_IN_CALL covers telephone calls and MODE_IN_COMMUNICATION covers VoIP or video
        // calls; a ringing phone (MODE_RINGTONE) gives "".
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION ? "call" : "";
    }

    /**
     * Takes the app-shared id (the shared B cookie) that the sister apps hold, through their
     * CustomLogAppSharedIdProvider: the earliest one found is stored as this app's shared id. With
     * none found, a page-view request asks for a new one.
     */
    public static void loadAppSharedId(Context context) {
        String bestId = null;
        long bestTimestamp = 0L;
        for (String pkg : getPackageNames(context)) {
            // This app's own provider is skipped; only the sister apps are asked.
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            // The authority is the package name plus ".appsharedidprovider", so each sister app
            // must expose its provider under that pattern.
            Uri uri = Uri.parse("content://" + pkg + ".appsharedidprovider/" + CustomLogAppSharedIdProvider.CONTENT_PATH);
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    continue;
                }
                // Only the first row is read. getColumnIndexOrThrow throws
                // IllegalArgumentException for a missing column, and the catch below turns that
                // into a skipped provider.
                String id = cursor.getString(cursor.getColumnIndexOrThrow(CustomLogAppSharedIdProvider.COLUMN_APP_SHARED_ID));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(CustomLogAppSharedIdProvider.COLUMN_TIMESTAMP));
                // The earliest timestamp wins, and a tie keeps the package found first; an empty
                // id or a zero timestamp never counts. E.g. stamps 300, 100 and 100 choose the
                // second package.
                if (isNotEmpty(id) && timestamp != 0L && (bestId == null || timestamp < bestTimestamp)) {
                    bestId = id;
                    bestTimestamp = timestamp;
                }
            } catch (RuntimeException e) {
                // A provider that refuses this app (other signer) or is missing is skipped.
                logError("CustomLogUtil.loadAppSharedId", e);
            }
        }
        if (bestId != null) {
            YJPvLibrary.getInstance().setSharedBCookieToPreferences(context, bestId, bestTimestamp);
        } else {
            YJPvLibrary.getInstance().requestNopv(context, false);
        }
    }

    // ---- console logging ----

    public static void logDebug() {
        // Every console method checks console() itself, so the aliases below need no check of
        // their own.
        if (console()) Log.d(TAG, "debug");
    }

    public static void debugLog() {
        logDebug();
    }

    public static void logInfo() {
        if (console()) Log.i(TAG, "event logged");
    }

    public static void logWarning() {
        if (console()) Log.w(TAG, "warning");
    }

    public static void warnLog() {
        logWarning();
    }

    public static void logFailure() {
        if (console()) Log.w(TAG, "failed");
    }

    public static void logStackTrace() {
        // The new Throwable records the current stack, so the log shows where this was called
        // from.
        if (console()) Log.w(TAG, "stack", new Throwable());
    }

    public static void logInvalidState() {
        if (console()) Log.w(TAG, "invalid state");
    }

    public static void logInvalidParam(ParamContext context) {
        // The ParamContext name, e.g. CONFIG, tells what kind of parameter was wrong.
        if (console()) Log.w(TAG, "invalid parameter: " + context);
    }

    public static void logError(String where, Throwable t) {
        // All error and exception variants end here: tag CustomLogger, the where text as the
        // message, and the throwable's stack.
        if (console()) Log.e(TAG, where, t);
    }

    public static void logError(Throwable t) {
        logError("error", t);
    }

    public static void logException(String where, Throwable t) {
        logError(where, t);
    }

    public static void logException(Throwable t) {
        logError("exception", t);
    }

    public static void exceptionLog(Throwable t) {
        logException(t);
    }

    public static void logThrowable(Throwable t) {
        logException(t);
    }

    // ---- reports (usage errors and caught faults) ----

    public static void report() {
        // A plain report is only a console failure note; nothing is sent or stored.
        logFailure();
    }

    public static void reportUnexpected() {
        if (console()) Log.e(TAG, ErrorCategory.INTERNAL + ": unexpected");
    }

    public static void reportError(ParamContext context) {
        // Prefixed with USAGE and the context, e.g. "USAGE: ORDER" for a call made out of order.
        if (console()) Log.e(TAG, ErrorCategory.USAGE + ": " + context);
    }

    public static void reportException(String where, Throwable t) {
        logError(where, t);
    }
}
