/*
 * Receives connection results for one API client, identified by apiKey, and passes them to the
 * owner's handler thread. onConnectionResult never handles the result on the calling thread; it
 * only posts a ConnectionResultRunnable. handleFailure looks up the connection registered under
 * apiKey in the owner's clients map and reports the failure to it.
 */
package haas;


import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class ConnectionCallbacks
implements GmsClientBase.ConnectionReportCallbacks {
    public final FailureHandler owner;
    public com.google.android.gms.common.internal.b connectionManager;
    public Set scopes;
    public boolean connecting;
    public final ApiSpec.Client client;
    public final ApiKey apiKey;

    public ConnectionCallbacks(FailureHandler owner, ApiSpec.Client client, ApiKey apiKey) {
        this.owner = owner;
        this.connectionManager = null;
        this.scopes = null;
        this.connecting = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void onConnectionResult(ConnectionResult result) {
        // The result is only queued here; it is processed later, on whatever thread owner.handler
        // runs on.
        this.owner.handler.post(new ConnectionResultRunnable(this, result));
    }

    public final void handleFailure(ConnectionResult result) {
        ClientConnection connection = (ClientConnection) this.owner.clients.get(this.apiKey);
        // When no connection is registered under this key, there is nothing to notify and the
        // result is dropped.
        if (connection != null) {
            connection.onConnectionFailed(result);
        }
    }
}
