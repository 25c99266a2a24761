/*
 * One static, mutable level shared across the process; the class cannot be instantiated.
 */
package haas;

/** The key store's log level (its log lines are left out of the build). */
public final class DebugFlags {
    public static int level;

    private DebugFlags() {
    }
}
