/*
 * Gson-mapped holder for a JSON object whose reports array becomes a list of Report entries. Each
 * entry carries a uuid, creation date, event id, situation type and report type. A Report can also
 * be filled field by field from a LifelineReports.Report, so stored reports can be turned into
 * this JSON shape.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import jp.co.weltalin.android.emg.data.LifelineReports;

public final class LifelineReportList {

    /**
     * Stays null until setReports is called or Gson reads input that contains reports.
     */
    @SerializedName("reports")
    private ArrayList<Report> reports;

    public static final class Report {

        @SerializedName("createdAt")
        private Date createdAt;

        @SerializedName("eventId")
        private String eventId;

        @SerializedName("reportType")
        private String reportType;

        /**
         * A primitive, so a JSON value that is missing or null leaves it at 0.
         */
        @SerializedName("situationType")
        private int situationType;

        @SerializedName("uuid")
        private String uuid;

        /**
         * Gson can use this no-arg constructor when it builds an entry from JSON.
         */
        public Report() {
        }

        /**
         * r must not be null; each field is taken from the matching getter of r.
         */
        public Report(LifelineReports.Report r) {
            this.uuid = r.getUuid();
            this.createdAt = r.getCreatedAt();
            this.eventId = r.getEventId();
            this.situationType = r.getSituationType();
            this.reportType = r.getReportType();
        }

        public final Date getCreatedAt() {
            return this.createdAt;
        }

        public final String getEventId() {
            return this.eventId;
        }

        public final String getReportType() {
            return this.reportType;
        }

        public final int getSituationType() {
            return this.situationType;
        }

        public final String getUuid() {
            return this.uuid;
        }
    }

    public final ArrayList<Report> getReports() {
        return this.reports;
    }

    /**
     * Keeps the given list object itself, so later changes to that list show through getReports.
     */
    public final void setReports(ArrayList<Report> arrayList) {
        this.reports = arrayList;
    }
}
