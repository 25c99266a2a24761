/*
 * Unchecked exception carrying a message, a cause, or both, so failures can propagate through
 * methods that declare no throws clause.
 */
package haas;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
