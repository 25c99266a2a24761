/*
 * Stores B-cookie values in the private "YJADSDK" preferences under shared, timestamp and app
 * keys, and copies the shared value into the WebView cookie store. Instances hold the value most
 * recently set or loaded. The static preference helpers need no instance. startBcookieSync and
 * stopBcookieSync share one static CookieSyncManager, so stopping through any instance stops the
 * sync started by another. syncBcookieOnce instead writes the cookie and flushes it once.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class EICookie {
    private static final String APPBCOOKIE_KEY = "APPBCOOKIE";
    private static final String BCOOKIETEMP = "B=%s; expires=Tue, 02-Jun-2037 20:00:00 GMT; path=/; domain=.weltalin.co.jp; Secure";
    private static final String PREFERENCE_KEY = "YJADSDK";
    private static final String SHAREDBCOOKIETIMESTAMP_KEY = "SHAREDBCOOKIETIMESTAMP";
    private static final String SHAREDBCOOKIE_KEY = "SHAREDBCOOKIE";
    private static CookieSyncManager mCcookieSyncManager;
    private String mBCookie;

    /**
     * New instances start with no value. The value is loaded only by setBCookie or by one of the
     * sync methods.
     */
    public EICookie() {
        clearBCookie();
    }

    public String getBCookie() {
        return this.mBCookie;
    }

    public void clearBCookie() {
        setBCookie(null);
    }

    public String getSeed(Context context) {
        return IFAManager.getBCookieSeed(context);
    }

    public void setBCookie(String value) {
        this.mBCookie = value;
    }

    public static String getSharedBCookie(Context context) {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE).getString("SHAREDBCOOKIE", null);
    }

    /**
     * Writes all three keys in one synchronous commit, overwriting any existing app B cookie with
     * the shared value.
     */
    public static void setSharedBCookie(Context context, String bCookie, long timestamp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
        editor.putString("SHAREDBCOOKIE", bCookie);
        editor.putLong("SHAREDBCOOKIETIMESTAMP", timestamp);
        editor.putString("APPBCOOKIE", bCookie);
        editor.commit();
    }

    /**
     * Fills the app B cookie only when a shared value exists and no app value is stored yet, so an
     * existing app value is never replaced.
     */
    public static void copySharedBCookieToAppBCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        String sharedBCookie = preferences.getString("SHAREDBCOOKIE", null);
        if (sharedBCookie != null && preferences.getString("APPBCOOKIE", null) == null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("APPBCOOKIE", sharedBCookie);
            editor.commit();
        }
    }

    public static String getAppBCookie(Context context) {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE).getString("APPBCOOKIE", null);
    }

    /**
     * Returns 0 when no timestamp was ever stored.
     */
    public static long getSharedBCookieTimestamp(Context context) {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE).getLong("SHAREDBCOOKIETIMESTAMP", 0);
    }

    /**
     * Replaces the held value with the stored shared cookie. When none is stored, this clears the
     * held value and nothing is synced.
     */
    public void startBcookieSync(Context context) {
        String bcookie = getSharedBCookie(context);
        this.mBCookie = bcookie;
        if (bcookie == null) {
            PvLibLog.debug("Sync failed because BCookie is null");
            return;
        }
        try {
            // Kept in a static field so that stopBcookieSync, called later on any instance, can
            // stop this sync.
            mCcookieSyncManager = CookieSyncManager.createInstance(context);
            mCcookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeExpiredCookie();
            String cookieStr = "B=" + bcookie + "; expires=Tue, 02-Jun-2037 20:00:00 GMT; path=/; domain=.weltalin.co.jp; Secure";
            cookieManager.setCookie("https://weltalin.co.jp", cookieStr);
            mCcookieSyncManager.sync();
            PvLibLog.debug("Sync Bcookie: " + cookieStr);
            PvLibLog.debug("Sync BCookie start");
        } catch (Throwable e) {
            PvLibLog.debug("SyncOnce failed because webview not found");
        }
    }

    /**
     * Leaves the static manager set after stopping, so a later call stops it again instead of
     * taking the "not sync" branch.
     */
    public void stopBcookieSync() {
        if (mCcookieSyncManager == null) {
            PvLibLog.debug("Not sync BCookie");
            return;
        }
        mCcookieSyncManager.stopSync();
        PvLibLog.debug("Sync BCookie stop");
    }

    public void syncBcookieOnce(Context context) {
        String bcookie = getSharedBCookie(context);
        this.mBCookie = bcookie;
        if (bcookie == null) {
            PvLibLog.debug("SyncOnce failed because BCookie is null");
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieStr = "B=" + bcookie + "; expires=Tue, 02-Jun-2037 20:00:00 GMT; path=/; domain=.weltalin.co.jp; Secure";
            cookieManager.setCookie("https://weltalin.co.jp", cookieStr);
            // flush writes the cookie to persistent storage right away, in place of the
            // CookieSyncManager used by startBcookieSync.
            cookieManager.flush();
            PvLibLog.debug("SyncOnce Bcookie: " + cookieStr);
        } catch (Throwable e) {
            PvLibLog.debug("SyncOnce failed because webview not found");
        }
    }
}
