/*
 * Activity callback that, when data loss is reported, logs a health entry carrying the stored
 * exception through the host's lifecycle listener.
 */
package haas;


import com.google.android.gms.dynamic.ObjectWrapper;
public final class DataLossReporter extends OnBackOwner.ActivityCallback {
    public final Exception exception;
    public final OnBackOwner host;

    public DataLossReporter(OnBackOwner onBackOwner, Exception exc) {
        onBackOwner.super(false);
        this.exception = exc;
        this.host = onBackOwner;
    }

    @Override
    public final void reportDataLoss() {
        OnBackOwner outer = this.host;
        ActivityLifecycleListener activityLifecycleListener = outer.lifecycleListener;
        // The host's listener must already be set when this runs, or the check fails.
        Guards.checkNotNull(activityLifecycleListener);
        Exception exc = this.exception;
        // The exception travels wrapped in an ObjectWrapper, and the two further wrapped arguments
        // carry null.
        activityLifecycleListener.logHealthData(5, "Error with data collection. Data lost.", new ObjectWrapper<>(exc), new ObjectWrapper<>(null), new ObjectWrapper<>(null));
    }
}
