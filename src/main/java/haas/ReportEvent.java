/*
 * Parses a user-report event from JSON: the base gets the mobile URL, and this class keeps the id,
 * a detected area as two corner locations, the occurrence time, the report type and an expiry six
 * hours after occurrence. Expiry drives both ordering and severity.
 */
package haas;

import android.location.Location;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportEvent extends EventBase {
    public final Location areaEnd;
    public final Location areaStart;
    public final Date expiresAt;
    public final int id;
    public final long occurredTime;
    public final String userReportType;

    public ReportEvent(JSONObject jSONObject) throws JSONException {
        super(jSONObject.getString("MobileUrl"));
        this.id = jSONObject.getInt("Id");
        jSONObject.getString("SubTitle");
        JSONObject urepo = jSONObject.getJSONObject("EventExt").getJSONObject("Urepo");
        // DetectedArea must hold at least four comma-separated numbers, read as start latitude,
        // start longitude, end latitude, end longitude; fewer throws an index error and
        // non-numbers a number format error.
        String[] split = urepo.getString("DetectedArea").split(",");
        this.areaStart = new Location("");
        this.areaStart.setLatitude(Double.parseDouble(split[0]));
        this.areaStart.setLongitude(Double.parseDouble(split[1]));
        this.areaEnd = new Location("");
        this.areaEnd.setLatitude(Double.parseDouble(split[2]));
        this.areaEnd.setLongitude(Double.parseDouble(split[3]));
        this.occurredTime = CommonUtils2.parseDateTimeToMillis(jSONObject.getString("Occurred"));
        CommonUtils2.formatTime(this.occurredTime, "M月d日 H:mm", false);
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(this.occurredTime));
        // Field 11 is the hour of day, so this adds six hours; an event at 10:00 expires at 16:00.
        instance.add(11, 6);
        this.expiresAt = instance.getTime();
        this.userReportType = urepo.getString("UserReportType");
    }

    @Override
    public final ItemState getType() {
        return ItemState.UREPO;
    }

    /**
     * Sorts report events by expiry, earliest first; any other event type makes this one compare
     * as smaller.
     */
    @Override
    public final int compareTo(Object obj) {
        EventBase eventBase = (EventBase) obj;
        int result = -1;
        if (eventBase instanceof ReportEvent) {
            ReportEvent reportEvent = (ReportEvent) eventBase;
            if (reportEvent.expiresAt.before(this.expiresAt)) {
                result = 1;
            } else if (!reportEvent.expiresAt.after(this.expiresAt)) {
                result = 0;
            }
        }
        return result;
    }

    @Override
    public final boolean isSevere() {
        return Calendar.getInstance().getTime().before(this.expiresAt);
    }
}
