/*
 * Mutable holder for a single boolean, so one flag can be shared and changed by reference.
 */
package haas;

public final class FlagHolder {
    public boolean enabled;
}
