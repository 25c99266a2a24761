/*
 * Holds one alert's fields and decides its display type from the nationwide flag and level;
 * priority, not level, sets its sort order.
 */
package haas;

/**
 * An alert event of an area's event list: its category type, level value and the texts, times and
 * payload that its card and detail page show.
 */
public class AlertEvent extends EventBase {
    public String type;
    public int level;
    /** Level that decides the order against hazard map warnings (HazardMapWarning.compareTo). */
    public int priority;
    /** Event id as logged and passed to the detail page. */
    public int id;
    public int eventId;
    public int grade;
    public int dangerGrade;
    public int rank;
    public int iconCode;
    /** True for an event shown nationwide rather than for the area. */
    public boolean nationwide;
    public String title;
    public String detail;
    public String summary;
    public String areaCode;
    /** Page URL to which the area code and a "/" are added. */
    public String baseUrl;
    /** Occurrence time in milliseconds. */
    public long time;
    /** The type's own data, parsed from the event's extension object. */
    public StateHolderProvider payload;

    @Override
    public ItemState getType() {
        // Nationwide wins over level: a nationwide event of level 50 is NATIONAL, not EMERGENCY,
        // though isSevere is still true.
        if (nationwide) {
            return ItemState.NATIONAL;
        }
        return level >= 40 ? ItemState.EMERGENCY : ItemState.EVENT;
    }

    @Override
    public boolean isSevere() {
        return level >= 40;
    }

    /**
     * Alerts order by priority, highest first; against another kind of event the order is the one
     * that event gives, reversed.
     */
    @Override
    public int compareTo(Object o) {
        EventBase other = (EventBase) o;
        if (other instanceof AlertEvent) {
            // The arguments are swapped so higher priority sorts first: with this at 5 and the
            // other at 3, compare(3, 5) is negative.
            return Integer.compare(((AlertEvent) other).priority, this.priority);
        }
        // Negating keeps both directions consistent when alerts are mixed with other events.
        return -other.compareTo(this);
    }
}
