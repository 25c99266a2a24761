/*
 * Runs one of two deferred jobs, picked by the mode fixed in the constructor. The no-argument
 * constructor selects mode 0, and the caller must then set timestamp to a ConsentTask and owner to
 * a Bundle, and may set payload, before run. The other constructor selects mode 1 and stores a
 * MeasurementTask, its EventData and a long for later recording.
 */
package haas;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeferredTask implements Runnable {
    // 0: consent task, 1: measurement task
    public final int mode;
    public Object timestamp;
    public Object owner;
    public long payload;

    public DeferredTask() {
        this.mode = 0;
    }

    public DeferredTask(MeasurementTask measurementTask, EventData eventData, long payload) {
        this.mode = 1;
        this.timestamp = eventData;
        this.payload = payload;
        this.owner = measurementTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ConsentTask consentTask = (ConsentTask) this.timestamp;
                // Consent from the bundle is applied only when the identity's Google app id is
                // null or empty; when an id is present, only an info message is logged.
                if (TextUtils.isEmpty(((ServiceRegistry) consentTask.context).getIdentity().getGoogleAppId())) {
                    consentTask.applyConsent((Bundle) this.owner, 0, this.payload);
                    break;
                } else {
                    consentTask.getLog().info.log("Using developer consent only; google app id found");
                    break;
                }
            // Reached by mode 1, the only other value mode can hold. The event is recorded first,
            // and currentEvent is cleared only after that. Then, following the consent manager's
            // worker and initialization checks, an IndexedTask with index 2 is posted.
            default:
                MeasurementTask measurementTask = (MeasurementTask) this.owner;
                measurementTask.recordEvent((EventData) this.timestamp, false, this.payload);
                measurementTask.currentEvent = null;
                ConsentManager consentManager = ((ServiceRegistry) measurementTask.context).getConsentManager();
                consentManager.checkOnWorker();
                consentManager.checkInitialized();
                consentManager.post(new IndexedTask(2, consentManager, null));
                break;
        }
    }
}
