/*
 * Base of the event list's rows; subclasses set state, and the no-argument constructor leaves it
 * null until it is assigned.
 */
package haas;

/**
 * One row of the home screen's event list; state decides the row's view type.
 */
public abstract class ListEntry {
    public ItemState state;

    public ListEntry() {
    }

    public ListEntry(ItemState state) {
        this.state = state;
    }
}
