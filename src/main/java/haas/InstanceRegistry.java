/*
 * Holds a volatile singleton slot, so writes are seen across threads, and a hash set of instances.
 */
package haas;

import java.util.HashSet;

public final class InstanceRegistry {
    public static volatile InstanceRegistry INSTANCE;
    public final HashSet instances = new HashSet<>();
}
