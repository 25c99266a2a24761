/*
 * Shared singleton Cancellable2.Listener whose cancel call has no effect.
 */
package haas;

public final class NoOpCancellable implements Cancellable2.Listener {
    public static final NoOpCancellable INSTANCE = new NoOpCancellable();

    @Override // haas.Cancellable2.Listener
    public final void cancel() {
    }
}
