package haas;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a report's request: a 2xx marks it sent and tells the listener onPostCompleted,
 * anything else (or no answer) marks it failed and tells onPostFailed; the listener runs on the
 * main thread.
 */
public final class ResponseCallback implements Callback {
    public final UserReportSender sender;

    public ResponseCallback(UserReportSender sender) {
        this.sender = sender;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok = response.isSuccessful();
        response.close();
        finish(ok);
    }

    private void finish(boolean ok) {
        sender.status = ok ? UserReportSender.ReportStatus.SUCCEEDED : UserReportSender.ReportStatus.FAILED;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                sender.listener.onPostCompleted();
            } else {
                sender.listener.onPostFailed();
            }
        });
    }
}
