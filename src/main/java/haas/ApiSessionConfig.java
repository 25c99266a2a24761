/*
 * Bridges OkHttp's cookie jar to the WebView's CookieManager both ways: each request reads the
 * Cookie header stored for its URL, and each response writes its cookies back.
 */
package haas;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The SDK HTTP client's cookie jar: requests carry the sign-in cookies that the WebView holds for
 * their address (only the one named cookieName when it is set), and cookies that answers set are
 * stored there too, so the web pages and the API calls share one session.
 */
public final class ApiSessionConfig implements CookieJar {
    public YJLoginManager loginManager;
    public String cookieName;
    public Context context;

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The header holds only name=value pairs, so each parsed cookie gets host-only defaults
        // taken from this URL.
        String header = CookieManager.getInstance().getCookie(url.toString());
        if (header == null) {
            return cookies;
        }
        // Example: "a=1; b=2" with cookieName "b" yields only b; with no name set, both.
        for (String pair : header.split(";")) {
            Cookie cookie = Cookie.parse(url, pair.trim());
            if (cookie != null && (this.cookieName == null || this.cookieName.equals(cookie.name()))) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            manager.setCookie(url.toString(), cookie.toString());
        }
        // flush writes the cookies to persistent storage at once, so they survive the process
        // ending.
        manager.flush();
    }
}
