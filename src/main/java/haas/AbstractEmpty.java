/*
 * Provides EMPTY, one shared anonymous instance of this member-less abstract class.
 */
package haas;

public abstract class AbstractEmpty {
    public static final AbstractEmpty EMPTY = new AbstractEmpty() {
    };
}
