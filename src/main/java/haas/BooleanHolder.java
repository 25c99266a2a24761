/*
 * Immutable holder for one boolean, fixed when the object is built.
 */
package haas;

public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
