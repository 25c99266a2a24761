/*
 * Unchecked exception that carries another throwable as its cause, with one final concrete
 * subclass that only passes the cause through.
 */
package haas;

public abstract class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException(Throwable th) {
        super(th);
    }

    public static final class WrappedCauseException extends WrappedRuntimeException {

        public WrappedCauseException(Throwable th) {
            super(th);
        }
    }
}
