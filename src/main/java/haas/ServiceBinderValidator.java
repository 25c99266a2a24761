/*
 * Handles the binder returned when a remote service connects. validateBinder accepts it only if
 * its interface descriptor matches the client's expected descriptor and a service interface can be
 * created from it. The client is then moved into state 4 from state 2 or 3, its pending result is
 * cleared, and the connection callbacks run. deliverFailure passes a ConnectionResult to the
 * failure listener when one is set.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceBinderValidator extends ServiceCallbackTask {
    public final BaseServiceClient client;
    public final IBinder binder;

    public ServiceBinderValidator(BaseServiceClient client, int i, IBinder iBinder, Bundle bundle) {
        super(client, i, bundle);
        this.client = client;
        this.binder = iBinder;
    }

    @Override
    public final void deliverFailure(ConnectionResult connectionResult) {
        BaseServiceClient.ConnectionFailedListener failedListener = client.connectionFailedListener;
        if (failedListener != null) {
            failedListener.onConnectionFailed(connectionResult);
        }
        System.currentTimeMillis();
    }

    @Override
    public final boolean validateBinder() {
        IBinder iBinder = binder;
        String interfaceDescriptor;
        try {
            // A RemoteException while reading the descriptor makes validation return false instead
            // of propagating.
            Preconditions.requireNonNull(iBinder);
            interfaceDescriptor = iBinder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            return false;
        }
        if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
            return false;
        }
        IInterface service = this.client.createServiceInterface(iBinder);
        // Trying state 2 and then state 3 lets the move to 4 succeed from either one; if neither
        // matches, the binder is rejected and no callback runs.
        if (service != null && (BaseServiceClient.replaceState(this.client, 2, 4, service)
                || BaseServiceClient.replaceState(this.client, 3, 4, service))) {
            this.client.pendingResult = null;
            BaseServiceClient.ConnectionCallbacks connectionCallbacks = this.client.connectionCallbacks;
            if (connectionCallbacks != null) {
                connectionCallbacks.onConnected();
            }
            return true;
        }
        return false;
    }
}
