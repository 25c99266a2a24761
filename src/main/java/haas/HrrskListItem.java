/*
 * Tags the entry HRRSK through ListEntry, so list code can tell it apart from other rows, and
 * keeps the warning the row shows.
 */
package haas;

/**
 * The row of an area's event list that shows a hazard map warning (HazardMapWarning).
 */
public final class HrrskListItem extends ListEntry {
    public final HazardMapWarning warning;

    public HrrskListItem(HazardMapWarning warning) {
        super(ItemState.HRRSK);
        this.warning = warning;
    }
}
