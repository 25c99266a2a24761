/*
 * An ApiTask built with code 3 and a completer. On execution it registers the request's API client
 * and the completer through the client core's registration method. It then stores the client in
 * the request's listener map under the core's listener key, when that key exists. It requires no
 * features, always reports itself supported, and ignores results.
 */
package haas;

import com.google.android.gms.common.Feature;

public final class FeatureAvailabilityCall extends ApiTask {
    public final ClientHolder client;

    public FeatureAvailabilityCall(ClientHolder clientHolder, Completer completer) {
        super(3, completer);
        this.client = clientHolder;
    }

    @Override
    public final void executeTask(ApiRequest apiRequest) {
        ClientCore clientCore = this.client.core;
        ApiDescriptor.Client apiClient = apiRequest.apiClient;
        Completer completer = this.completer;
        clientCore.registration.method.register(apiClient, completer);
        ListenerStore.ListenerKey listenerKey = this.client.core.listenerHolder.listenerKey;
        if (listenerKey != null) {
            apiRequest.listeners.put(listenerKey, this.client);
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiRequest apiRequest) {
        return null;
    }

    @Override
    public final boolean isSupported(ApiRequest apiRequest) {
        return true;
    }

    @Override
    public final void onResult(ApiResult apiResult, boolean z) {
    }
}
