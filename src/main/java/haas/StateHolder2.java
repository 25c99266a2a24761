/*
 * Keeps one LifecycleCallbacks reference, null until a caller assigns it.
 */
package haas;

/** A mutable state holder. */
public final class StateHolder2 {
    public LifecycleCallbacks state;
}
