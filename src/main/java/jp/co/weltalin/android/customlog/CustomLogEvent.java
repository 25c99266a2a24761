/*
 * Fields are public and mutable. setup fills them all in one pass and toJSON builds the row on
 * demand, so a row built before setup lacks its timestamps. The asid, page data, links and click
 * info are left out of the row when null, and a missing type is written as "event".
 */
package jp.co.weltalin.android.customlog;

import haas.ClickParams;
import haas.JsonLogList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One buffered log event: its type, site (hierarchy) id, asid, page data, link structure and
 * click info, stamped with the time it was made. Stored by the event buffers (the type by its
 * ordinal) and sent as one row of an upload.
 */
public final class CustomLogEvent {
    /**
     * Order matters: buffers store the ordinal, so reordering or inserting constants changes what
     * stored events mean.
     */
    public enum CustomLogEventType {
        LINKVIEWS("linkviews"),
        CLICK("click"),
        EVENT("event"),
        DUMMY("dummy");

        public final String label;

        CustomLogEventType(String label) {
            this.label = label;
        }
    }

    public CustomLogEventType type;
    public long hierarchyId;
    public String aid;
    public CustomLogPageData pageData;
    public JsonLogList links;
    public ClickParams clickInfo;
    /** Seconds since the epoch, as text. */
    public String timestamp;
    /** The millisecond part of the creation time, as text. */
    public String timestampMs;

    public void setup(CustomLogEventType type, long hierarchyId, String aid, CustomLogPageData pageData,
            JsonLogList links, ClickParams clickInfo) {
        // Both timestamp fields come from this one clock reading, e.g. 12345 ms gives "12" and
        // "345". The millisecond part is not zero-padded, so 5 ms gives "5".
        long now = System.currentTimeMillis();
        this.type = type;
        this.hierarchyId = hierarchyId;
        this.aid = aid;
        this.pageData = pageData;
        this.links = links;
        this.clickInfo = clickInfo;
        this.timestamp = String.valueOf(now / 1000L);
        this.timestampMs = String.valueOf(now % 1000L);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject row = new JSONObject();
        row.put("etype", type == null ? CustomLogEventType.EVENT.label : type.label);
        // The id is written as text, not as a JSON number.
        row.put("hierarchyid", Long.toString(hierarchyId));
        if (aid != null) {
            row.put("asid", aid);
        }
        row.put("_ts", timestamp);
        row.put("_ms", timestampMs);
        if (pageData != null) {
            row.put(CustomLogger.KEY_PAGEDATA, pageData.toJSONObject());
        }
        if (links != null) {
            row.put(CustomLogger.KEY_LINKDATA, links.toJsonArray());
        }
        if (clickInfo != null) {
            row.put("clickInfo", clickInfo.toJSONObject());
        }
        return row;
    }
}
