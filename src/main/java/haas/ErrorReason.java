/*
 * Holds one shared ResponseInfo with status 0 and the UNKNOWN area; the private constructor stops
 * anyone from making instances.
 */
package haas;

/**
 * The response part of an update-check error that failed for an unknown reason: no HTTP status,
 * and the region not known (so the region gate asks for the check again).
 */
public final class ErrorReason {
    public static final ResponseInfo UNKNOWN = new ResponseInfo(0, AreaType.UNKNOWN);

    private ErrorReason() {
    }
}
