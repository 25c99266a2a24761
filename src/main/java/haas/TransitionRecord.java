package haas;

import java.util.HashSet;

/**
 * Mutable record that pairs a SessionContainer with a raw HashSet of entries. Both fields start
 * null.
 */
public final class TransitionRecord {
    public SessionContainer callbacks;
    public HashSet entries;
}
