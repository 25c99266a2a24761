/*
 * Holds one tsunami event's record, parsed with Gson, together with the user's area status, and
 * turns their text codes into numbers. getInfo, getAlertRecord and getStateHolder all return the
 * same record, which is null when "Emg2" is missing.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of an "emg2" event (tsunami information), parsed from JSON with Gson; the detail sits
 * under "Emg2" and may be absent. Like SeismicAreaStatus it reports the area's own status once
 * the area is known.
 */
public final class AreaPayload implements StateHolderProvider {

    @SerializedName("Emg2")
    private AlertRecord record;
    /**
     * The status of the user's area; "UNKNOWN_AREA_STATUS" until it is set.
     */
    public String areaStatus = "UNKNOWN_AREA_STATUS";

    public final class AlertRecord extends EventDetail {
        /** Level code of the information, e.g. "40". */
        @SerializedName("Code")
        public String code;
        @SerializedName("ImageUrl")
        public String imageUrl;
        /** Extra text of the information; present only for some codes. */
        @SerializedName("Extra")
        public String extra;

        public final String getImageUrl() {
            return imageUrl;
        }
    }

    public final AlertRecord getInfo() {
        return record;
    }

    public final AlertRecord getAlertRecord() {
        return record;
    }

    /**
     * Returns null when the record is missing, so parseLevel(getCode()) then gives 0.
     */
    public final String getCode() {
        return record == null ? null : record.code;
    }

    public final String getStatus() {
        return areaStatus;
    }

    /**
     * The level written in a code: "40" gives 40; null or a code that is no number gives 0.
     */
    public static int parseLevel(String code) {
        // Trims before parsing: for example, " 40 " gives 40 and "4a" gives 0.
        return parseNumber(code, 0);
    }

    /**
     * The status code written in an area status: "30" gives 30; anything that is no number gives
     * -1.
     */
    public static int getStatusCode(String status) {
        // With the default status, getStatusCode(getStatus()) gives -1, since
        // "UNKNOWN_AREA_STATUS" is not a number.
        return parseNumber(status, -1);
    }

    /**
     * Both parsers share this method; only the fallback differs. Integer.parseInt accepts a sign,
     * so "-5" gives -5, while a value outside int range gives the fallback.
     */
    private static int parseNumber(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return record;
    }
}
