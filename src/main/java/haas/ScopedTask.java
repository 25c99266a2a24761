package haas;

/**
 * Helper class for scoping blocks of code to a single [BaseClient].
 */
public abstract class ScopedTask {
    public final BaseClient owner;
    public boolean cancelled;
    public Boolean active;

    abstract public void run();

    public ScopedTask(BaseClient context) {
        owner = context;
        active = Boolean.TRUE;
        cancelled = false;
    }

    /**
     * Clears active under this object's lock, then removes itself from owner.listeners under that
     * set's lock. The two locks are never held together.
     */
    public final void unregister() {
        synchronized (this) {
            active = null;
        }
        synchronized (owner.listeners) {
            owner.listeners.remove(this);
        }
    }
}
