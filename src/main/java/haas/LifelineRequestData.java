/*
 * Bundles the extras into final fields so that they travel together. Nothing is checked or
 * defaulted, so every reader must handle a null.
 */
package haas;

import android.location.Location;

import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;

/**
 * The lifeline detail screen's inputs from its intent extras, in the order the screen passes them:
 * the reported position, the place's name (the title), the lifeline selections, the report key
 * (token) and event id that the report is sent for, the login cookie that signs it, and the area's
 * reports that the map shows again when the user goes back to it. Any of them may be null.
 */
public final class LifelineRequestData {
    public final Location location;
    public final String locationName;
    public final LifelineDataSelections selections;
    public final String reportKey;
    /**
     * Fifth in the screen's order, so it carries the event id the report is sent for.
     */
    public final String areaCode;
    /**
     * The login cookie; its "sig" and "crm" parts go into LifelineReportRequest.
     */
    public final String credential;
    /**
     * Kept only to hand back to the map, so the map can draw the same reports again.
     */
    public final LifelineReports.Report[] reports;

    public LifelineRequestData(Location location, String locationName, LifelineDataSelections selections, String reportKey,
                               String areaCode, String credential, LifelineReports.Report[] reports) {
        this.location = location;
        this.locationName = locationName;
        this.selections = selections;
        this.reportKey = reportKey;
        this.areaCode = areaCode;
        this.credential = credential;
        this.reports = reports;
    }
}
