/*
 * Wraps one EventInfo as a push history list cell. getType always answers EVENT, which makes
 * EventListAdapter inflate the event layout for it.
 */
package haas;

import jp.co.weltalin.android.emg.model.EventInfo;

/** An event cell of the push history list; position counts the events from 1. */
public final class EventField implements DataField {
    public final EventInfo eventInfo;
    public final int position;

    public EventField(EventInfo eventInfo, int position) {
        this.eventInfo = eventInfo;
        this.position = position;
    }

    @Override
    public DataType getType() {
        return DataType.EVENT;
    }
}
