/*
 * Outcomes of a user report request, NONE among them, passed to ErrorListener.
 */
package haas;

/** How a user report request ended (the post form's and the map's delete requests). */
public enum ErrorCode2 {
    NONE,
    NOT_CONNECT,
    BAD_REQUEST_HTTP,
    FAILED_HTTP,
    FAILED_PARSE,
    DUPLICATE_EXECUTION
}
