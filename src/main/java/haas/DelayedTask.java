/*
 * A disposable task that records its owner, a worker and a delay; disposing it releases the
 * worker.
 */
package haas;

public final class DelayedTask implements Task {
    public final TaskOwner owner;
    public final long delay;
    public final Worker worker;

    public DelayedTask(TaskOwner owner, Worker worker, long delay) {
        this.owner = owner;
        this.worker = worker;
        this.delay = delay;
        long locationInWindow = Offset.Zero;
    }

    @Override
    public void dispose() {
        this.worker.release();
    }
}
