/*
 * Wraps a RotateListener call in a Runnable, so it can be posted to a queue and run later on that
 * queue's thread.
 */
package haas;

/** Runs the rotate listener once the turned layout has settled (kind 0: a rotation). */
public final class RotateListenerTask implements Runnable {
    public final RotateListener listener;
    public final int kind;

    public RotateListenerTask(RotateListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        listener.onRotate();
    }
}
