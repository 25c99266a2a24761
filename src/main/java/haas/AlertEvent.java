package haas;

/**
 * An alert event as the alert texts read it: its category type and level value.
 */
public class AlertEvent {
    public String type;
    public int level;
}
