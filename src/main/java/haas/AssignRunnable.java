/*
 * Defers a single write: run stores the captured value into the Ref's value field on whichever
 * thread executes it.
 */
package haas;

public final class AssignRunnable implements Runnable {
    public final ReflectionCache2.Ref target;
    public final Object value;

    public AssignRunnable(final ReflectionCache2.Ref target, final Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.value = this.value;
    }
}
