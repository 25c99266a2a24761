/*
 * Holds one request's settings (url, timeout, extra headers) and turns them into an
 * HttpURLConnection through openConnection. config, statusCode and responseBody are plain fields
 * that the caller reads and writes around that call.
 */
package haas;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the app to its servers over HttpURLConnection. The caller opens the connection,
 * writes a body when it posts, and stores what it read back in statusCode and responseBody.
 */
public class HttpRequest {
    public final Context context;
    public final String url;
    public DefaultConfig config;
    /** Connect and read timeout in milliseconds; 0 leaves the platform's. */
    public int timeoutMs;
    /** The HTTP status; 0 when no request was made, -1 after an SSL failure. */
    public int statusCode;
    public String responseBody;
    /** Extra request headers, set on the connection when it is opened. */
    public final HashMap<String, String> headers = new HashMap<>();

    public HttpRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Opens the connection to url: a form POST with output when post is true, else a GET.
     * @return the connection, not yet connected; null when url is not an HTTP URL
     */
    public HttpURLConnection openConnection(boolean post) throws IOException {
        // A malformed url throws MalformedURLException, which is an IOException, before anything
        // is set.
        Object connection = new URL(url).openConnection();
        // URL.openConnection gives a non-HTTP connection for schemes such as file or ftp; those
        // return null instead of failing the cast.
        if (!(connection instanceof HttpURLConnection)) {
            return null;
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        // Only a positive value is applied, and the same value is used for both connect and read,
        // so a negative timeout is ignored just like 0.
        if (timeoutMs > 0) {
            http.setConnectTimeout(timeoutMs);
            http.setReadTimeout(timeoutMs);
        }
        // The caller's headers are set first, so a Content-Type placed in headers takes the place
        // of the form default below.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            http.setRequestProperty(header.getKey(), header.getValue());
        }
        if (post) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            if (!headers.containsKey("Content-Type")) {
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
        } else {
            http.setRequestMethod("GET");
        }
        return http;
    }
}
