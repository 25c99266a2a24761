/*
 * Serializes one report update as a JSON body. Each id becomes an object under "reports", keyed
 * "reportType". The key, event, position and signature follow, with a constant mq of 1.
 */
package haas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifeline detail screen's report update: the report key (the post's token) and event it is
 * sent for, the (pin-shifted) position, the lifelines' ids and the login's signature ("sig",
 * "crm"). toJson keys the body as ReportSubmitter's report post does (the server's update format
 * is in no file).
 */
public final class LifelineReportRequest {
    public final String reportKey;
    public final String eventId;
    public final double lat;
    public final double lon;
    public final String[] ids;
    public final String sig;
    public final String crm;

    public LifelineReportRequest(String reportKey, String eventId, double lat, double lon, String[] ids, String sig, String crm) {
        this.reportKey = reportKey;
        this.eventId = eventId;
        this.lat = lat;
        this.lon = lon;
        this.ids = ids;
        this.sig = sig;
        this.crm = crm;
    }

    public String toJson() throws JSONException {
        JSONArray reports = new JSONArray();
        for (String id : ids) {
            // Example: ids {"a","b"} give [{"reportType":"a"},{"reportType":"b"}], and an empty
            // array gives []. A null ids throws here.
            reports.put(new JSONObject().put("reportType", id));
        }
        // JSONObject.put drops a key whose value is null, so a missing sig or crm is left out
        // instead of being sent as null. A NaN lat or lon makes put throw JSONException.
        return new JSONObject().put("uid", reportKey).put("eventId", eventId).put("lat", lat).put("lon", lon)
                .put("reports", reports).put("sig", sig).put("crm", crm).put("mq", 1).toString();
    }
}
