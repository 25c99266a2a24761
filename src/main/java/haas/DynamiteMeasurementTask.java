/*
 * Loads the remote measurement service from a dynamite module, stores it on the owner, and then
 * initializes it with the context, the init parameters and the extras. If loading the module
 * fails, the error is reported, the owner's service is set to null, and the task returns without
 * initializing. Any other exception in the task is also passed to owner.reportError.
 */
package haas;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzdo;

public final class DynamiteMeasurementTask extends ActivityCallbacks2.ActivityCallback {
    public final Context context;
    public final Bundle extras;
    public final ActivityCallbacks2 owner;

    public DynamiteMeasurementTask( final ActivityCallbacks2 appMeasurement, Context context,final Bundle bundle) {
        appMeasurement.super(true);
        this.context = context;
        this.extras = bundle;
        this.owner = appMeasurement;
    }

    @Override
    public final void execute() {
        try {
            this.owner.getClass();
            Preconditions.checkNotNull(this.context);
            ActivityCallbacks2 activityCallbacks2 = this.owner;
            Context context = this.context;
            activityCallbacks2.getClass();
            ActivityLifecycleListener iAppMeasurementDynamiteService = null;
            try {
                iAppMeasurementDynamiteService = RemoteServiceStub.asInterface(DynamiteModule.c(context, DynamiteModule.b, "com.google.android.gms.measurement.dynamite").b("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DynamiteModule.a e) {
                // After a load failure the variable stays null, and the next line writes that null
                // over any earlier service on the owner.
                activityCallbacks2.reportError(e, true, false);
            }
            activityCallbacks2.service = iAppMeasurementDynamiteService;
            // With no service there is nothing to initialize, so the task stops here.
            if (this.owner.service == null) {
                String localName = this.owner.tag;
                return;
            }
            int localVersion = DynamiteModule.a(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.d(this.context, "com.google.android.gms.measurement.dynamite", false);
            // The larger of the local and remote versions is used, and the flag is true when the
            // remote one is older. For example, local 5 and remote 3 give 5 and true.
            int max = Math.max(localVersion, remoteVersion);
            zzdo initParams = new zzdo(97001L, max, remoteVersion < localVersion, null, null, null, this.extras, AppVersionProvider.getVersion(this.context));
            ActivityLifecycleListener iAppMeasurementDynamiteService2 = this.owner.service;
            // The service is read from the owner again and checked for null before initialize is
            // called on it.
            Preconditions.checkNotNull(iAppMeasurementDynamiteService2);
            Context context2 = this.context;
            iAppMeasurementDynamiteService2.initialize(new ObjectWrapper(context2), initParams, timestamp);
        } catch (Exception e2) {
            this.owner.reportError(e2, true, false);
        }
    }
}
