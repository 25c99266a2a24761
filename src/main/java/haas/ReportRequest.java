package haas;

/**
 * Plain mutable holder. Fields stay null or 0 until assigned.
 */
public final class ReportRequest {
    public long timestampMillis;
    public String value;
    public String name;
    public String url;
    /** The user report post form's request (UserReportFragment): the reporter's cookie, the
     * event key ("id_type"), the event's time and the report's uuid. */
    public String cookie;
    public String eventKey;
    public long eventTime;
    public String uuid;
}
