/*
 * Shared Runnable whose run does nothing, for places that need a callback.
 */
package haas;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
