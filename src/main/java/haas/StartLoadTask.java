package haas;

import android.content.Context;

public final class StartLoadTask implements CommonUtils2.Callback {
    public final Context context;
    public final ApiManager manager;
    public final String id;
    public final CallbackAdapter3 callback;

    public StartLoadTask(final ApiManager manager, final Context context, final String id, final CallbackAdapter3 callback) {
        this.manager = manager;
        this.context = context;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        final ApiManager manager = this.manager;
        // getClass() makes a null manager throw before anything is enqueued.
        manager.getClass();
        final CallbackAdapter3 callback = this.callback;
        final String id = this.id;
        // Enqueues the follow-up task for this id with the same callback.
        manager.enqueue(this.context, new ResultCallbackTask(manager, id, callback));
    }
}
