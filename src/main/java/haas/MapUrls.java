/*
 * Builds the address from a static setting that callers may change; while that setting is empty,
 * every call returns "".
 */
package haas;

import java.util.Locale;

/**
 * The address of a static map image centred on a point, at a size in pixels. No file gives the
 * map server's address: it is a setting, empty by default, and then there is no address (the
 * caller gets "" and shows no map image).
 */
public final class MapUrls {
    /** Setting: the static map server's address; the centre and size go in its query. */
    public static String staticMapUrl = "";

    private MapUrls() {
    }

    public static String buildStaticMapUrl(double latitude, double longitude, int width, int height) {
        if (staticMapUrl.isEmpty()) {
            return "";
        }
        // Appends with & when the address already has a query, and with ? otherwise. Locale.ROOT
        // keeps a point as the decimal mark, so 35, 139.5, 300 and 200 give
        // lat=35.000000&lon=139.500000&width=300&height=200.
        return staticMapUrl + (staticMapUrl.contains("?") ? "&" : "?")
                + String.format(Locale.ROOT, "lat=%.6f&lon=%.6f&width=%d&height=%d", latitude, longitude, width, height);
    }
}
