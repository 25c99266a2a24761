/*
 * Runnable that builds one event payload from its captured fields and sends it through the owner
 * as a single-item list. Any failure is swallowed.
 */
package haas;

import java.util.ArrayList;

public final class UserActionTask implements Runnable {

    public final EventStreamSender owner;
    public final String appId;
    public final String eventName;
    public final String userId;
    public final long timestamp;

    public UserActionTask(EventStreamSender owner, String appId, String eventName, String userId, long timestamp) {
        this.owner = owner;
        this.appId = appId;
        this.eventName = eventName;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventStreamSender owner = UserActionTask.this.owner;
        try {
            // The user id passes through stripCexKeys before it goes into the payload.
            String payload = EventPayloadBuilder.build(appId, "yas_useractionpool", eventName, EventStreamSender.stripCexKeys(owner, userId), timestamp);
            // A null payload means nothing is sent.
            if (payload == null) {
                return;
            }
            final ArrayList arr = new ArrayList();
            arr.add(payload);

            // The event list always holds exactly one payload; the second argument is null.
            owner.sendEvents(arr, null);
        } catch (Throwable ignore) {}
    }
}
