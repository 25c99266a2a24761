/*
 * Parses a URL once into a Uri and a map of raw query parameters, which isLoginUrl then reads
 * together with the scheme, host and path.
 */
package haas;

import android.net.Uri;

import java.util.HashMap;

/**
 * A page address that the login web screens look at: its query parameters as written (params), and whether it
 * is the sign-in page (a "login." host's /config/login that is not its logout form).
 */
public final class UrlQuery {
    public final Uri uri;
    public final HashMap<String, String> params = new HashMap<>();

    public UrlQuery(String url) {
        this.uri = Uri.parse(url);
        // The values are kept as written (still URL-encoded); callers decode what they use.
        String query = uri.getEncodedQuery();
        if (query != null) {
            // Example: "a=1&b&c=x%20y" gives a→"1", b→"" and c→"x%20y". A repeated key keeps its
            // last value, and a URL without a query leaves params empty.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }

    public final boolean isLoginUrl() {
        String host = uri.getHost();
        // Every test must hold: an http scheme, a missing host, a logout key of any value, or
        // .lomsg equal to "1" each make the result false.
        return "https".equals(uri.getScheme()) && host != null && host.startsWith("login.")
                && "/config/login".equals(uri.getPath())
                && !params.containsKey("logout") && !"1".equals(params.get(".lomsg"));
    }
}
