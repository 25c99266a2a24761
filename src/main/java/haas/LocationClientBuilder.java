/*
 * Builds the location service client for the API framework, passing the context, looper, scopes
 * and both listeners, together with the fixed value 23.
 */
package haas;

import android.content.Context;
import android.os.Looper;

public final class LocationClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, AccountScopes accountScopes, Object obj, ClientListeners.ConnectionListener connectionListener, ClientListeners.FailureListener failureListener) {
        // The cast only checks that the options are NoOptions; the value is not used afterwards.
        ApiDefinition.Options.NoOptions options = (ApiDefinition.Options.NoOptions) obj;
        return new LocationServiceClient(context, looper, 23, accountScopes, connectionListener, failureListener);
    }
}
