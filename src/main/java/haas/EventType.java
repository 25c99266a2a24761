/*
 * Event kinds with fixed numeric codes returned by getNumber: 0 for unknown, 1 for session start.
 */
package haas;

public enum EventType implements NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int number;

    private EventType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
