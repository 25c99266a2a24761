/*
 * Queued callback that, when run, passes the captured bundle and the base callback's timestamp to
 * the owner's listener as a conditional user property. The listener must be set by then.
 */
package haas;

import android.os.Bundle;

public final class SetConditionalPropertyTask extends OnBackOwner.ActivityCallback {
    public final Bundle extras;
    public final OnBackOwner outer;

    public SetConditionalPropertyTask(OnBackOwner owner, Bundle bundle) {
        owner.super(true);
        this.extras = bundle;
        this.outer = owner;
    }

    @Override
    public final void run() {
        ActivityLifecycleListener activityLifecycleListener = this.outer.listener;
        Preconditions.checkNotNull(activityLifecycleListener);
        activityLifecycleListener.setConditionalUserProperty(this.extras, this.timestamp);
    }
}
