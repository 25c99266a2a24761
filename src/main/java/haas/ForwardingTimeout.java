/*
 * Timeout that forwards every call to a replaceable delegate, so each read or change of timeout
 * and deadline acts on the delegate's state rather than on this object. Because delegate is a
 * public mutable field, assigning a new one sends all later calls to it without rebuilding the
 * wrapper.
 */
package haas;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends IoTimeout {
    public IoTimeout delegate;

    public ForwardingTimeout(IoTimeout delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final IoTimeout timeout(long timeout, TimeUnit unit) {
        // Returns the delegate's own result, not this wrapper, so chained calls go on against the
        // delegate.
        return this.delegate.timeout(timeout, unit);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final IoTimeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final IoTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        // Any InterruptedIOException raised by the delegate propagates unchanged.
        this.delegate.throwIfReached();
    }
}
