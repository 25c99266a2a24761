/*
 * Extends the base event with an event id and a type, and writes both into the outgoing parameter
 * map next to the base event's own fields.
 */
package haas;

import java.util.HashMap;

/** Basic analytics event entity. */
public final class AnalyticsEvent extends EventBase2 {
    public final String eventId;
    public final String eventType;

    public AnalyticsEvent(
            String page,
            String label,
            int offset,
            EventBase2.EventCategory category,
            String eventId,
            String eventType
    ) {
        super(page, label, offset, category);
        this.eventId = eventId;
        this.eventType = eventType;
    }
    
    @Override
    public final void fillParams(HashMap<String, String> params) {
        // The base parameters go in first, so if the base also writes s_evt_id or s_type, the two
        // puts below overwrite those values.
        super.fillParams(params);
        params.put("s_evt_id", eventId);
        params.put("s_type", eventType);
    }
}
