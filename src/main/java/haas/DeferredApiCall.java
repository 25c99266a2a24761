/*
 * Completion callback that sends the stored API client's request with the stored context and a
 * view update callback tied to the stored presenter.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.view.ScreenPresenter;

public final class DeferredApiCall implements StringChecks.Callback {
    public final Object client;
    public final Object context;
    public final Object presenter;

    public DeferredApiCall(Object client, Object context, Object presenter) {
        this.client = client;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // All three fields are plain Objects cast only here, so wrong types given to the
        // constructor fail at completion, not at construction.
        RequestSender sender = (ApiClient) this.client;
        ViewUpdateCallback callback = new ViewUpdateCallback((ScreenPresenter) this.presenter, 5);
        sender.send((Context) this.context, callback);
    }
}
