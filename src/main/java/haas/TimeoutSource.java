/*
 * Wraps a source so that each read and each close runs between enter and exit on a SocketTimeout.
 * When exit returns true, the call fails with the timeout's exception, which carries the
 * IOException as its cause if one was thrown; otherwise errors pass through unchanged. Every
 * Throwable leaving either method is rethrown through sneakyThrow without a checked-exception
 * declaration.
 */
package haas;

import java.io.IOException;

public final class TimeoutSource implements Source {
    public final SocketTimeout timeout;
    public final SourceDelegate delegate;

    public TimeoutSource(SocketTimeout timeout, SourceDelegate source) {
        this.timeout = timeout;
        this.delegate = source;
    }

    @Override
    public final void close() {
        try {
            SocketTimeout socketTimeout = this.timeout;
            SourceDelegate source = this.delegate;
            socketTimeout.enter();
            try {
                try {
                    source.close();
                } catch (IOException e) {
                    // An IOException during close becomes a timeout exception only when exit()
                    // reports true; otherwise it is rethrown as is.
                    throw socketTimeout.exit() ? socketTimeout.newTimeoutException(e) : e;
                }
            } catch (Throwable th) {
                socketTimeout.exit();
                throw th;
            }
            // A close that completed still fails when exit() returns true, with a timeout
            // exception that has no cause.
            if (socketTimeout.exit()) {
                throw socketTimeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final long read(BufferedSource bufferedSource, long j) {
        try {
            // A null sink fails before the timeout is entered.
            Checks.checkNotNull("sink", bufferedSource);
            SocketTimeout socketTimeout = this.timeout;
            SourceDelegate source = this.delegate;
            socketTimeout.enter();
            long read;
            try {
                try {
                    read = source.read(bufferedSource, j);
                } catch (Exception e) {
                    // read() may throw IOException without declaring it
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    throw socketTimeout.exit() ? socketTimeout.newTimeoutException((IOException) e) : e;
                }
            } catch (Throwable th) {
                socketTimeout.exit();
                throw th;
            }
            // A read that returned still fails when exit() returns true, so its result is
            // discarded.
            if (socketTimeout.exit()) {
                throw socketTimeout.newTimeoutException(null);
            }
            return read;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "AsyncTimeout.source(" + this.delegate + ')';
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
