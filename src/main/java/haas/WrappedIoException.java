/*
 * Unchecked wrapper that carries an IOException both as the standard cause and in two fields typed
 * as IOException, so callers can get it back without a cast.
 */
package haas;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {
    public final IOException cause;
    public IOException storedCause;

    public WrappedIoException(IOException iOException) {
        super(iOException);
        this.cause = iOException;
        this.storedCause = iOException;
    }
}
