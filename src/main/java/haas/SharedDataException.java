/*
 * Checked exception that only wraps a cause; Throwable takes its message from the cause's
 * toString.
 */
package haas;

public final class SharedDataException extends Exception {
    public SharedDataException(Throwable cause) {
        super(cause);
    }
}
