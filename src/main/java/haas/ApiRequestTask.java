/*
 * When notified, waits for the lifeline repository's load and then, on the main thread, has each
 * page's presenter of the area event screen update its reports with the given listener.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.EventPair;

/**
 * Home's report hand-on (AreaEventCallback), run off the main thread: once the lifeline categories
 * have loaded (ApiClient.enqueue), each of home's pages gets the reports (updateReports) on the main
 * thread, unless home has closed. The pages' refresh is the R8-merged CallbackAdapter2's
 * notifyFragments.
 */
public final class ApiRequestTask implements CommonUtils2.Callback {
    public final ApiClient client;
    public final Context context;
    public final EventPair events;

    public ApiRequestTask(ApiClient client, Context context, EventPair events) {
        this.client = client;
        this.context = context;
        this.events = events;
    }

    @Override
    public void onComplete() {
        // enqueue blocks this thread until the load ends, so onComplete must be called off the
        // main thread.
        client.enqueue(context, () -> {
            AreaEventActivity activity = events.callback.activity;
            // The screen may have closed during the load, so its pages are left alone then.
            if (activity.isDestroyed()) {
                return;
            }
            for (OneAreaEventFragment page : activity.getPages()) {
                if (page.presenter != null) {
                    page.presenter.updateReports(events.listener);
                }
            }
        });
    }
}
