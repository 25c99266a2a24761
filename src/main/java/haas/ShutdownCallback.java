/*
 * A completion callback that, under the scheduler's state lock, records a close cause and moves
 * the scheduler to the ShutDown state.
 */
package haas;

import java.util.concurrent.CancellationException;

public final class ShutdownCallback extends LambdaBase implements UnaryFunction {
    public final RecomposeScheduler owner;
    public final Throwable cause;

    public ShutdownCallback(RecomposeScheduler scheduler, Throwable cause) {
        super(1);
        this.owner = scheduler;
        this.cause = cause;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable closeCause;
        Throwable thrown = (Throwable) obj;
        RecomposeScheduler scheduler = this.owner;
        Object lock = scheduler.stateLock;
        Throwable cause = this.cause;
        synchronized (lock) {
            Throwable suppressed = null;
            // thrown is attached only when a cause exists and thrown is not a cancellation, so a
            // cancellation never appears as a suppressed error.
            if (!(cause == null || thrown == null || (thrown instanceof CancellationException))) {
                suppressed = thrown;
            }
            if (!(cause == null || suppressed == null)) {
                AuthorizationUrlBuilder.addSuppressed(cause, suppressed);
                closeCause = cause;
            } else if (cause != null) {
                closeCause = cause;
            } else {
                closeCause = suppressed;
            }
            // Following the branches, closeCause ends up as this.cause, or null when no cause was
            // given; thrown is kept only as a suppressed exception on it.
            scheduler.closeCause = closeCause;
            // Setting the cause and the state inside one synchronized block means code that reads
            // them under stateLock never sees one updated without the other.
            scheduler.stateFlow.setValue(RecomposeScheduler.State.ShutDown);
        }
        return Unit.INSTANCE;
    }
}
