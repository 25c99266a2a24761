/*
 * Parses a URL once in the constructor and keeps the resulting Uri together with a map of its
 * query parameters. The two checks and any caller read these. A null URL becomes Uri.EMPTY, so
 * neither check ever sees a null uri.
 */
package haas;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A page URL as the in-app browser reads it before loading: whether it is a web address at all,
 * whether it is the portal's sign-in page (any other page is exempt from the app's login), and
 * its query parameters.
 */
public final class RequestBuilder {
    public final Uri uri;
    public final Map<String, String> params = new HashMap<>();

    public RequestBuilder(String url) {
        this.uri = url == null ? Uri.EMPTY : Uri.parse(url);
        // getQueryParameterNames throws UnsupportedOperationException on opaque URIs such as
        // mailto:, so for those the map stays empty.
        if (this.uri.isHierarchical()) {
            for (String name : this.uri.getQueryParameterNames()) {
                // getQueryParameter returns the first value of a repeated name, so ?a=1&a=2 stores
                // a=1.
                this.params.put(name, this.uri.getQueryParameter(name));
            }
        }
    }

    /** An http or https address with a host. */
    public boolean isValid() {
        String scheme = this.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme)) && this.uri.getHost() != null;
    }

    /** Any page but the sign-in page (login.weltalin.co.jp/config/login). */
    public boolean isExempt() {
        String path = this.uri.getPath();
        // The page is exempt when it has another host, no path, or a path not starting with
        // /config/login. A URL with that host and /config/login/form is not exempt, nor is one
        // that merely starts with /config/login, such as /config/login2.
        return !"login.weltalin.co.jp".equals(this.uri.getHost()) || path == null || !path.startsWith("/config/login");
    }
}
