/*
 * Wraps the last update time, in millis, as a push history cell typed NO_EVENT_TIME.
 */
package haas;

/** The push history's "no event since" cell, with the time of the last update (millis). */
public final class NoEventTimeField implements DataField {
    public final long updateTime;

    public NoEventTimeField(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public DataType getType() {
        return DataType.NO_EVENT_TIME;
    }
}
