package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** WebView cookie switches and the Compose state and text style helpers reached under this name. */
public final class LocationCookies {
    private LocationCookies() {
    }

    /** Lets the WebView keep cookies, third-party ones included. */
    public static void enableCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    /** Writes the cookies held in memory to storage. */
    public static void flushCookies() {
        CookieManager.getInstance().flush();
    }

    /**
     * Stores cookies that a login request got back in the WebView's cookie store, each scoped to
     * the login domain (the attribute is added where it is missing), then writes them to storage.
     */
    public static void setCookies(Context context, java.util.List<String> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            String domainValue = cookie.contains("domain=.portal.example") ? cookie : cookie + ";domain=.portal.example";
            // getInstance throws IllegalStateException until createInstance has run.
            try {
                CookieSyncManager.getInstance();
            } catch (IllegalStateException e) {
                if (context != null) {
                    CookieSyncManager.createInstance(context);
                }
            }
            cookieManager.setCookie("https://portal.example", domainValue);
        }
        flushCookies();
    }

    /** The login cookies that the WebView holds for the login domain; null when there are none. */
    public static String readCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            if (context != null) {
                CookieSyncManager.createInstance(context);
            }
        }
        return cookieManager.getCookie("https://portal.example");
    }

    /**
     * Whether the WebView holds a login session: a cookie pair named "_n" with a non-blank value
     * (the value keeps any '=' inside it).
     */
    public static boolean hasSessionCookie(Context context) {
        String cookies = readCookie(context);
        if (isBlank(cookies)) {
            return false;
        }
        for (String cookie : cookies.split("[; ]+")) {
            if (cookie.contains("=")) {
                String[] value = cookie.split("=", 2);
                if (!isBlank(value[0]) && !isBlank(value[1]) && value[0].trim().equals("_n")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** Kotlin's SharedPreferences.edit { }: the action edits, then the edit is applied. */
    public static void editPreferences(SharedPreferences preferences, kotlin.jvm.functions.Function1<SharedPreferences.Editor, ?> action) {
        SharedPreferences.Editor editor = preferences.edit();
        action.invoke(editor);
        editor.apply();
    }

    public static <T> MutableState<T> createMutableState(T value, SnapshotMutationPolicy<T> policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }
}
