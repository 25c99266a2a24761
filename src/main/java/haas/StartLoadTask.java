/*
 * When its callback completes, it passes the stored context and a new ResultCallbackTask, carrying
 * the manager, id and error callback, to the ApiClient's enqueue.
 */
package haas;

import android.content.Context;

public final class StartLoadTask implements CommonUtils2.Callback {
    public final Context context;
    public final ApiClient manager;
    public final String id;
    public final ErrorCallback callback;

    public StartLoadTask(final ApiClient manager, final Context context, final String id, final ErrorCallback callback) {
        this.manager = manager;
        this.context = context;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        final ApiClient manager = this.manager;
        // Dereferences manager, so a null manager fails here with a NullPointerException before
        // anything is enqueued.
        manager.getClass();
        final ErrorCallback callback = this.callback;
        final String id = this.id;
        manager.enqueue(this.context, new ResultCallbackTask(manager, id, callback));
    }
}
