/*
 * An OkHttp callback. It runs on OkHttp's worker thread and records the outcome in the sender's
 * state there. It then hops to the main thread to close the screen or show the error.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to the lifeline detail screen's report update, on the main thread: a 2xx marks it
 * sent and the screen closes (as the lifeline post screen does once its post is sent); anything
 * else, or no answer, marks it failed and the presenter unlocks the screen with an error.
 */
public final class LifelineReportCallback implements Callback {
    public final LifelineReportSender sender;

    public LifelineReportCallback(LifelineReportSender sender) {
        this.sender = sender;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any non-2xx code, such as 500, counts as failure. The body is closed unread so the
        // connection is released.
        boolean ok = response.isSuccessful();
        response.close();
        finish(ok);
    }

    private void finish(boolean ok) {
        // The state is written on the callback thread, before the post, so it is set before the
        // screen reacts.
        sender.state = ok ? LifelineReportSender.State.SUCCEEDED : LifelineReportSender.State.FAILED;
        // Finishing the activity and showing an error are view work, which belongs on the main
        // thread, not the callback thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                sender.presenter.activity.finish();
            } else {
                sender.presenter.showErrorState();
            }
        });
    }
}
