/*
 * Carries why an update check failed as a checked exception whose message is also kept as
 * errorMessage. create builds the parse case, which always has the PARSE type and no response.
 */
package haas;

/** Why the update check found nothing to show: its type, a message, and the response if there was one. */
public class ErrorInfo extends Exception {
    public enum ErrorType {
        /** No address, no connection, or an HTTP error status. */
        NETWORK,
        /** The response or one of its entries could not be read. */
        PARSE,
        /** The app's own version could not be read. */
        VERSION,
        /** No entry's display conditions match this device now. */
        NO_MATCH,
        UNKNOWN
    }

    public final ErrorType errorType;
    public final String errorMessage;
    public final ResponseInfo responseInfo;

    public ErrorInfo(ErrorType errorType, String errorMessage, Throwable cause) {
        // This form leaves responseInfo null.
        this(errorType, errorMessage, null, cause);
    }

    public ErrorInfo(ErrorType errorType, String errorMessage, ResponseInfo responseInfo, Throwable cause) {
        super(errorMessage, cause);
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.responseInfo = responseInfo;
    }

    /** A part of the response (what) that could not be read, with its text. */
    public static ErrorInfo create(String what, String text, Exception cause) {
        // Example: create("entry", "5", null) gives the message "Could not read the entry: 5".
        return new ErrorInfo(ErrorType.PARSE, "Could not read the " + what + ": " + text, cause);
    }
}
