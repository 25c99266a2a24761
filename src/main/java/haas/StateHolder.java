/*
 * Lazily created process-wide singleton holding the current session and an active flag.
 * getInstance is synchronized, so concurrent first calls create only one instance.
 */
package haas;

public final class StateHolder extends ResettableState {
    public static StateHolder instance;

    public SessionData session;
    public boolean active;

    public synchronized static StateHolder getInstance() {
        if (instance == null) {
            StateHolder holder = new StateHolder();
            holder.session = null;
            holder.active = false;
            instance = holder;
        }
        return instance;
    }

    @Override
    public final void reset() {
        // Clears only the flag; the session reference is kept.
        active = false;
    }
}
