/*
 * Base of the home screen's event cards: it holds the page url and leaves the row type, the
 * severity check and compareTo to subclasses.
 */
package haas;

/**
 * An event shown as a card on the home screen: its page URL, its row kind, and an order among the
 * other events (compareTo).
 */
public abstract class EventBase implements Comparable {
    public String url;

    public EventBase() {
    }

    public EventBase(String url) {
        this.url = url;
    }

    public abstract ItemState getType();

    /**
     * Whether the event is still to be shown as a card.
     */
    public abstract boolean isSevere();
}
