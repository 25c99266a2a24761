/*
 * Keeps one cookie, stored as a name and value, and a list of cookie strings in step between
 * CookiePrefs and the WebView CookieManager. saveCookies records the name and value, pushes each
 * cookie string into CookieManager, and merges the strings into a JSON list stored under
 * "COOKIES". clearCookies reads that list back, expires each listed cookie through CommonUtils,
 * and removes the stored keys. Only the prefs, cookieStore and the first constructor argument hold
 * the state these two methods use.
 */
package haas;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Map;

public final class CookieSyncer {
    public final CookieConfig config;
    public final CookiePrefs prefs;
    public final CookiePrefs secondaryPrefs;
    public final CommonUtils cookieStore;
    public final ResponseAdapter responseAdapter;
    public final BusyFlag busyFlag;
    public final ExpireState expireState;
    public final FlagHolderA flagHolderA;
    public final FlagHolder flagHolder;

    public CookieSyncer(CookieConfig cookieConfig, AcookieApi acookieApi, CookiePrefs cookiePrefs, CookiePrefs cookiePrefs2, CommonUtils cookieStore, ResponseAdapter responseAdapter, AdUtils adUtils, BusyFlag busyFlag, ExpireState expireState, AdUtils adUtils2, FlagHolderA flagHolderA, FlagHolder flagHolder) {
        this.config = cookieConfig;
        this.prefs = cookiePrefs;
        this.secondaryPrefs = cookiePrefs2;
        this.cookieStore = cookieStore;
        this.responseAdapter = responseAdapter;
        this.busyFlag = busyFlag;
        this.expireState = expireState;
        this.flagHolderA = flagHolderA;
        this.flagHolder = flagHolder;
    }

    public final void clearCookies(Context context) {
        CookiePrefs cookiePrefs = this.prefs;
        cookiePrefs.putString(context, "ACOOKIE_NAME", null);
        cookiePrefs.putString(context, "ACOOKIE_VALUE", null);
        // The stored JSON list is what allows each cookie set earlier to be found and expired.
        ArrayList<String> parseCookieList = CookieUtils.parseCookieList(cookiePrefs.getString(context, "COOKIES", null));
        for (String str : parseCookieList) {
            Map<String, String> parseCookie = CookieUtils.parseCookie(str);
            String str2 = parseCookie.get("name");
            // A missing name, domain or path is passed as an empty string, so every listed entry
            // still reaches expireCookie.
            if (str2 == null) {
                str2 = "";
            }
            String str3 = parseCookie.get("domain");
            if (str3 == null) {
                str3 = "";
            }
            String str4 = parseCookie.get("path");
            if (str4 == null) {
                str4 = "";
            }
            // Each cookie is expired inside its own try block, so one failure does not stop the
            // rest of the list from being expired.
            try {
                this.cookieStore.getClass();
                CommonUtils.expireCookie(str2, str3, str4);
            } catch (Exception unused) {
            }
        }
        // The list key is removed only after the loop, because the loop reads the list before it
        // is emptied.
        cookiePrefs.putString(context, "COOKIES", null);
    }

    public final void saveCookies(Context context, String str, String str2, ArrayList<String> arrayList) {
        // A null or empty name, value or list ends the call with a NullPointerException. The name
        // is written before the value is checked, so a bad value still leaves the new name in the
        // prefs.
        if (str == null || str.length() == 0) {
            throw null;
        }
        CookiePrefs cookiePrefs = this.prefs;
        cookiePrefs.putString(context, "ACOOKIE_NAME", str);
        if (str2 == null || str2.length() == 0) {
            throw null;
        }
        cookiePrefs.putString(context, "ACOOKIE_VALUE", str2);
        if (arrayList == null || arrayList.isEmpty()) {
            throw null;
        }
        // Each string is set on the fixed site URL one at a time. An exception from CookieManager
        // is swallowed, and the merge below runs anyway.
        for (String str3 : arrayList) {
            Intrinsics.checkNotNullParameter("value", str3);
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                Intrinsics.checkNotNullExpressionValue("getInstance()", cookieManager);
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("https://www.weltalin.co.jp/", str3);
            } catch (Exception unused) {
            }
        }
        ArrayList<String> parseCookieList = CookieUtils.parseCookieList(cookiePrefs.getString(context, "COOKIES", null));
        // Merges into the stored list in place. For example, stored [x] and new [x', y], where
        // indexOfCookie matches x' to index 0, gives [x', y]. Entries with no match are appended
        // in order.
        for (String str4 : arrayList) {
            int indexOfCookie = CookieUtils.indexOfCookie(parseCookieList, str4);
            if (indexOfCookie == -1) {
                parseCookieList.add(str4);
            } else {
                parseCookieList.set(indexOfCookie, str4);
            }
        }
        String jsonString = CookieUtils.toJsonString(parseCookieList);
        // If serialisation yields nothing, the earlier "COOKIES" value is kept unchanged.
        if (jsonString == null || jsonString.length() == 0) {
            return;
        }
        cookiePrefs.putString(context, "COOKIES", jsonString);
    }
}
