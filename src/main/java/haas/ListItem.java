/*
 * List entry for an alert item with mutable, publicly assigned fields and setters for three of
 * them. The owner-taking constructor delegates to the state-only one and then sets the owner.
 */
package haas;

import java.util.ArrayList;

public final class ListItem extends ListEntry {

    public BannerEntry handler;

    public SectionInfo listener;

    public String name;

    public EarthquakeRecord session;

    public ArrayList items;

    public String token;

    public AlertEvent owner;

    public Boolean flag;
    public boolean hideIcon;
    public int eventId;
    public int pendingCount;
    /**
     * Final and set to true in the constructor, so every instance is active.
     */
    public final boolean active;

    public final void setHandler(BannerEntry handler) {
        this.handler = handler;
    }

    public final void setListener(SectionInfo listener) {
        this.listener = listener;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public ListItem(AlertEvent owner, ItemState state) {
        this(state);
        this.owner = owner;
    }

    public ListItem(ItemState state) {
        super(state);
        // Every construction path passes through here, so pendingCount starts at 0 and active at
        // true.
        this.pendingCount = 0;
        this.active = true;
    }
}
