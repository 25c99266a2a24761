/*
 * Holds DEFAULT as 0 and creates one Bootstrap when the class is initialized.
 */
package haas;

public final class Constants3 {
    public static final int DEFAULT;

    static {
        // Assigned in the static block, so DEFAULT is not a compile-time constant and reading it
        // initializes the class.
        DEFAULT = 0;
        new Bootstrap();
    }
}
