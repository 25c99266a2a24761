package haas;

/**
 * Plain mutable holder. Fields stay null or 0 until assigned.
 */
public final class ReportRequest {
    public long timestampMillis;
    public String value;
    public String name;
    public String url;
}
