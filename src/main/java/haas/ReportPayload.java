/*
 * Carries the data of a user report and turns the lifeline post's fields into a JSON string. Which
 * fields are filled depends on the constructor used. The seven-argument one sets area, category,
 * coordinates, selections and the sig and crm codes. toJson then reads selections and writes the
 * chosen statuses beside those fields. Fields a constructor does not set stay null or zero, so
 * toJson needs selections to be set first.
 */
package haas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;

/**
 * A user report's payload: the lifeline post's (the area, the category, the location, the statuses
 * chosen per lifeline type and the area's codes "sig"/"crm"; toJson gives the body it is sent
 * with, keyed by these names since the server's format is in no file), the post form's data entry,
 * or the posted reports that ReportSender sends.
 */
public final class ReportPayload {
    public String areaCode;
    public String category;
    public double latitude;
    public double longitude;
    public LifelineDataSelections selections;
    public String sig;
    public String crm;
    public UserReportDataEntry dataEntry;
    public LifelineReports.Report[] reports;

    /**
     * Leaves every field at its default; dataEntry, which no constructor takes, can only be set
     * directly on the field.
     */
    public ReportPayload() {
    }

    public ReportPayload(LifelineReports.Report[] reports) {
        this.reports = reports;
    }

    public ReportPayload(String areaCode, String category, double latitude, double longitude,
            LifelineDataSelections selections, String sig, String crm) {
        this.areaCode = areaCode;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selections = selections;
        this.sig = sig;
        this.crm = crm;
    }

    /** The lifeline post's body: each lifeline type with a chosen status (NONE is left out). */
    public String toJson() throws JSONException {
        JSONArray statuses = new JSONArray();
        // Walks indices 0 to count - 1, pairing each selection with the lifeline data at the same
        // index.
        for (int i = 0; i < selections.count; i++) {
            if (selections.selections[i] != jp.co.weltalin.android.emg.data.ThreeStateStatus.NONE) {
                // Each entry reads {"type": type, "status": code}. For example, with three types
                // where the second is NONE, statuses holds two objects, for the first and the
                // third.
                statuses.put(new JSONObject().put("type", selections.getLifelineData(i).type)
                        .put("status", selections.selections[i].code));
            }
        }
        // lat and lon go in as JSON numbers, and JSONObject.put throws JSONException for NaN or
        // infinite values. A null areaCode, category, sig or crm leaves its key out, since put
        // with a null value removes the key.
        return new JSONObject().put("areaCode", areaCode).put("category", category)
                .put("lat", latitude).put("lon", longitude).put("sig", sig).put("crm", crm)
                .put("statuses", statuses).toString();
    }
}
