package haas;

/**
 * A mutable flag shared by reference between callers.
 */
public final class FlagHolder {
    public boolean enabled;
}
