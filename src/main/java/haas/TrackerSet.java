/*
 * Groups four objects under generic Object fields. One constructor builds four trackers, each from
 * the application context and the shared dispatcher holder; the other stores four plain strings in
 * the same fields.
 */
package haas;

import android.content.Context;

public final class TrackerSet
{
    public final Object authModule;
    public final Object tokenModule;
    public final Object sessionModule;
    public final Object storageModule;
    
    public TrackerSet(final Context context, final DispatcherHolder dispatcherHolder) {
        // Each tracker gets the application context rather than the caller's context, and that
        // context is fetched again before every construction.
        Context context2 = context.getApplicationContext();
        RH.e("context.applicationContext", context2);
        this.authModule = new ChargingStateTracker(context2, dispatcherHolder);
        context2 = context.getApplicationContext();
        RH.e("context.applicationContext", context2);
        tokenModule = new NetworkCallback(context2, dispatcherHolder);
        context2 = context.getApplicationContext();
        RH.e("context.applicationContext", context2);
        final int version = NetworkTrackers.version;
        sessionModule = new ConnectivityTracker(context2, dispatcherHolder);
        context2 = context.getApplicationContext();
        RH.e("context.applicationContext", context2);
        storageModule = new StorageStatusReceiver(context2, dispatcherHolder);
    }
    
    /**
     * With this constructor the fields hold strings, so code reading them must know which
     * constructor built the set.
     */
    public TrackerSet(final String authModule, final String tokenModule, final String sessionModule, final String storageModule) {
        this.authModule = authModule;
        this.tokenModule = tokenModule;
        this.sessionModule = sessionModule;
        this.storageModule = storageModule;
    }
}
