/*
 * Holds the message row's state for the event list. The constructor fixes text and the divider
 * flag. visible and reportParams are set later and start as false and null.
 */
package haas;

import java.util.Map;

/**
 * The message row of an area's event list: its text, whether its divider shows, whether the push
 * history badge shows, and the parameters logged with the area's user report cards.
 */
public final class HeaderItem extends ListEntry {
    public String text;
    public boolean show;
    public boolean visible;
    public Map reportParams;

    public HeaderItem(String text, boolean show) {
        super(ItemState.MESSAGE);
        this.text = text;
        this.show = show;
    }
}
