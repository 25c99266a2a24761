/*
 * A mutable holder for one int order value.
 */
package haas;

/** The area settings screen's list order, handed to its presenter when the screen is left. */
public final class SortState {
    public int order;
}
