/*
 * Lists the bottom navigation tabs. Each kind here equals the constant's ordinal, 0 to 4.
 */
package haas;

/** The tabs of the bottom navigation; kind is the value passed in the fragment's arguments. */
public enum NavigationId {
    HOME(0),
    MAP(1),
    NOTEBOOK(2),
    SETTING(3),
    OTHER(4);

    public final int kind;

    NavigationId(int kind) {
        this.kind = kind;
    }
}
