/*
 * An immutable snapshot of one update-check outcome, in which status tells which payload field to
 * read. With UPDATE, updateInfo holds the entry; with AREA, areaInfo holds the response data.
 */
package haas;

/**
 * What the last update check told the region gate: the entry to show (UPDATE, updateInfo) or,
 * without one, the response's region (AREA, areaInfo; null when the list could not be reached).
 */
public final class ResultWrapper {
    public enum Status {
        /** No check has ended yet. */
        NONE,
        UPDATE,
        AREA
    }

    public final Status status;
    /**
     * Typed as Object, so readers cast it to the entry type they expect.
     */
    public final Object updateInfo;
    public final ResponseInfo areaInfo;

    public ResultWrapper(Status status, Object updateInfo, ResponseInfo areaInfo) {
        this.status = status;
        this.updateInfo = updateInfo;
        this.areaInfo = areaInfo;
    }
}
