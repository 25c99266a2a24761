/*
 * Plain mutable holder with public String fields, all null until a caller sets them.
 */
package haas;

/** The fields of a user report delete request (UserReportBridge): who asks, and which report. */
public final class ReportFields {
    public String uid;
    public String id;
    public String reportType;
    public String eventId;
    public String sig;
    public String crm;
}
