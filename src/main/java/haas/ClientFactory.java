/*
 * Creates the API client by handing the context, looper, account scopes and the connected and
 * failed listeners to a new ApiClient, together with a fixed integer argument.
 */
package haas;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ApiDefinition.AbstractClientBuilder {
    @Override
    public final ApiDefinition.Key2 createClient(final Context context, final Looper looper, final AccountScopes scopes, final Object options, final ApiConnection.ConnectedListener connectedListener, final ApiConnection.FailedListener failedListener) {
        return new ApiClient(context, looper, 148, scopes, connectedListener, failedListener);
    }
}
