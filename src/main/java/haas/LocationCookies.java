package haas;

import android.webkit.CookieManager;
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

    public static <T> MutableState<T> createMutableState(T value, SnapshotMutationPolicy<T> policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }
}
