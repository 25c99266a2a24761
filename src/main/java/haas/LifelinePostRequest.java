/*
 * The fixed identity of one post, plus four mutable fields filled in later: the location, the
 * map's area and layer, and the signing cookie.
 */
package haas;

import android.location.Location;

/**
 * What the lifeline report screen posts for: the event, the report's category and type, the area
 * (its name and JIS code, and its centre), the device id and the app's API token, as the screen
 * reads them from its intent; the presenter reads the area's code and name (the JIS code and the
 * city name), the report category whose lifelines it loads (ResultCallbackTask matches it to the
 * categories' reportCategory), and adds the location it fetched; the screen adds the cookie whose
 * "sig" and "crm" sign the post. The map's area and layer for DisasterMapActivity.createAreaIntent
 * are set by no file: they stay unset here.
 */
public final class LifelinePostRequest {
    public final String eventId;
    public final String category;
    public final String reportType;
    public final String areaName;
    public final String areaCode;
    public final String regionId;
    public final String deviceId;
    public final String token;
    /**
     * Coordinates are kept as the strings they came as; nothing here parses them.
     */
    public final String areaLat;
    public final String areaLon;

    public Location location;
    public String mapArea;
    public String mapLayer;
    /** The cookie the post and then the lifeline detail step sign their reports with (the EI cookie). */
    public String cookie;

    public LifelinePostRequest(String eventId, String category, String reportType, String cityName, String jisCode,
            String deviceId, String token, String areaLat, String areaLon) {
        this.eventId = eventId;
        this.category = category;
        this.reportType = reportType;
        // The constructor's cityName and jisCode are stored as areaName and areaCode.
        this.areaName = cityName;
        this.areaCode = jisCode;
        // regionId takes the category argument, so the two fields always hold the same string.
        this.regionId = category;
        this.deviceId = deviceId;
        this.token = token;
        this.areaLat = areaLat;
        this.areaLon = areaLon;
    }
}
