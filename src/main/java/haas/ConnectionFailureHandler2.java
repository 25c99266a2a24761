/*
 * Binding task that forwards connection outcomes to the client's progress callbacks. It reports
 * success from rejectMultipleCancels and passes the given failure result on from
 * onConnectionFailed.
 */
package haas;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureHandler2 extends ServiceBindingTask {

    public final ServiceClient client;

    public ConnectionFailureHandler2(ServiceClient client, int i) {
        super(client, i, null);
        this.client = client;
    }

    @Override
    public final boolean rejectMultipleCancels() {
        this.client.progressCallbacks.onBindingResult(ConnectionResult.RESULT_SUCCESS);
        // The method reports success before it returns true.
        return true;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ServiceClient client = this.client;
        client.progressCallbacks.onBindingResult(connectionResult);
        System.currentTimeMillis();
    }
}
