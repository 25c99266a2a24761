/*
 * Turns back events into calls on a Callback3: a cancelled back gesture clears its callback, and a
 * completed back press has the dispatcher's screenHolder report the current screen class to that
 * same listener.
 */
package haas;

public final class BackHandler extends ActivityCallbacks2.ActivityCallback {
    public final Callback3 listener;
    public final ActivityCallbacks2 dispatcher;

    public BackHandler(ActivityCallbacks2 activityCallbacks2, Callback3 callback3) {
        activityCallbacks2.super(true);
        this.listener = callback3;
        this.dispatcher = activityCallbacks2;
    }

    @Override
    public final void onBackCancelled() {
        this.listener.clearCallback(null);
    }

    @Override
    public final void onBackPressed() {
        ActivityLifecycleListener activityLifecycleListener = this.dispatcher.screenHolder;
        // Fails here if the dispatcher has no screenHolder set yet.
        Preconditions.checkNotNull(activityLifecycleListener);
        activityLifecycleListener.getCurrentScreenClass(this.listener);
    }
}
