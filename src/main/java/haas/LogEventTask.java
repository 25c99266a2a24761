/*
 * A queued callback that logs one event through the owning ActivityCallbacks2's ScreenHolder. The
 * constructor binds it to that outer instance and stores the event name, parameter and Bundle, and
 * execute later forwards them with the callback's timestamp.
 */
package haas;

import android.os.Bundle;

public final class LogEventTask extends ActivityCallbacks2.ActivityCallback {

    public final String eventName;
    public final String eventParam;
    public final Bundle params;
    public final ActivityCallbacks2 service;

    public LogEventTask(ActivityCallbacks2 activityCallbacks2, String logEvent, String eventParam, Bundle bundle) {
        activityCallbacks2.super(true);
        this.eventName = logEvent;
        this.eventParam = eventParam;
        this.params = bundle;
        this.service = activityCallbacks2;
    }

    @Override
    public final void execute() {
        // The timestamp is inherited from ActivityCallback.
        long timestamp = this.timestamp;
        ScreenHolder screenHolder = this.service.screenHolder;
        // Throws if the service has no ScreenHolder yet.
        Preconditions.checkNotNull(screenHolder);
        screenHolder.logEvent(this.eventName, this.eventParam, this.params, true, true, timestamp);
    }
}
