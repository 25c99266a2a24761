/*
 * Runs as an OkHttp callback on a background thread. onFailure and onResponse only classify the
 * outcome, and finish hands it to the main thread through mainHandler. There, either the
 * ErrorListener receives the code, or onDeleted updates the stored history, the web page and the
 * dialogs. A non-null result string is the success signal between them.
 */
package haas;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to the map's DELETE of one of the user's reports (the delete result of the merged
 * ResponseAdapter, taken out of it): a 200 removes the report from the stored history
 * (ReportStorage), tells the page (deleteComplete) and shows the finish dialog; anything else goes
 * to the error listener. Both run on the main thread.
 */
public final class UserReportDeleteCallback implements Callback {
    public final DisasterMapActivity activity;
    public final String id;
    public final ErrorListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean running = true;

    public UserReportDeleteCallback(final DisasterMapActivity activity, final String id, final ErrorListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // No response at all, from a connection or I/O failure, is reported as NOT_CONNECT.
        finish(null, ErrorCode2.NOT_CONNECT);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        final int code = response.code();
        // The body is read in full before close(), because it can't be read afterwards; a missing
        // body is treated as the empty string.
        final String body = response.body() == null ? "" : response.body().string();
        response.close();
        // A 4xx body containing "40002" is a bad request; only 200 counts as deleted.
        if (code >= 400 && code < 500) {
            finish(null, body.contains("40002") ? ErrorCode2.BAD_REQUEST_HTTP : ErrorCode2.FAILED_HTTP);
        } else if (code == 200) {
            // A 200 passes the body, possibly "", as the result, which is non-null and so counts
            // as deleted; 201, 204, 3xx and 5xx all fall through to FAILED_HTTP.
            finish(body, ErrorCode2.NONE);
        } else {
            finish(null, ErrorCode2.FAILED_HTTP);
        }
    }

    public void finish(final String result, final ErrorCode2 error) {
        // The listener and onDeleted touch views, so both run in a Runnable posted to the main
        // looper rather than on OkHttp's thread.
        mainHandler.post(() -> {
            running = false;
            if (result == null) {
                listener.onError(error);
            } else {
                onDeleted();
            }
        });
    }

    /**
     * The matching history entry, if any, is removed from the list and the index before saving;
     * the page and dialog are updated even when no entry matched.
     */
    public void onDeleted() {
        final ReportStorage store = ReportStorage.getInstance();
        final LifelineReportList data = store.loadReport(activity);
        LifelineReportList.Report history = null;
        // Only the first report whose uuid equals id is removed; a null id matches nothing and
        // leaves storage untouched.
        for (final LifelineReportList.Report h : data.getReports()) {
            if (id != null && id.equals(h.getUuid())) {
                history = h;
                break;
            }
        }
        if (history != null) {
            data.getReports().remove(history);
            // The keyed index is cleared along with the list before saveReport, so the two don't
            // disagree about the deleted report.
            if (store.reportsByKey != null) {
                store.reportsByKey.remove(id);
            }
            store.saveReport(activity, data);
        }
        activity.webView.loadUrl("javascript:deleteComplete('" + id + "');");
        activity.progressDialog.dismiss();
        final Resources res = activity.getResources();
        final AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(activity);
        builder.setMessage(res.getString(R.string.map_history_delete_finish));
        builder.setPositiveButton(res.getString(R.string.activity_error_button1_label), new DialogDismissListener());
        DisasterMapActivity.createNonCancelableDialog(builder).show();
    }
}
