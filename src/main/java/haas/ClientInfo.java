/*
 * Keeps client values in static fields shared by the whole process; both user-agent strings start
 * empty until something assigns them.
 */
package haas;

import android.content.Context;

/**
 * What the YAS sender tells the server about the client: the user agent (the WebView's default,
 * read once and kept) and the bearer token that the app hands the SDK.
 */
public final class ClientInfo {
    public static String userAgent = "";
    public static String defaultUserAgent = "";
    /** The app's token for the stream API; no file of the app hands one over, so none is sent. */
    public static volatile String token;

    /**
     * Returns the volatile token as it stands, so it is null until some thread sets it; the
     * context is not read.
     */
    public static String authToken(Context context) {
        return token;
    }
}
