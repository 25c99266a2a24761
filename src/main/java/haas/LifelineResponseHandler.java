/*
 * Handles the network result of a lifeline post in two steps: parseResponse turns the raw body and
 * HTTP status into a parsed report set or records a failure status on the shared task, and
 * onSuccess then reads that status. On success it drops saved reports for the same event,
 * registers the new reports with the map configuration, and opens the detail screen with the
 * posting state before closing the posting screen.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.disaster_map.LifelineDetailActivity;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

/**
 * 投稿時の通信結果
 */
public final class LifelineResponseHandler implements MapCallback {
    public final LifelinePostTask task;

    public LifelineResponseHandler(LifelinePostTask task) {
        this.task = task;
    }

    @Override
    public final Object parseResponse(byte[] body, int status) {
        // Status -1 or a missing body counts as no connection and is checked first, so parsing
        // never sees a null body.
        if (status == -1 || body == null) {
            // 通信失敗
            task.status = LifelinePostTask.Status.NOT_CONNECT;
            return null;
        }
        // Only exactly 200 goes on: 404 is a bad request, while 302 or 503 is a general HTTP
        // failure.
        if (status >= 400 && status < 500) {
            // 入力エラーの場合
            task.status = LifelinePostTask.Status.BAD_REQUEST_HTTP;
            return null;
        } else if (status != 200) {
            // その他の通信エラー
            task.status = LifelinePostTask.Status.FAILED_HTTP;
            return null;
        }

        LifelineReports result;
        // 結果をパース
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            result = gson.fromJson(new String(body), LifelineReports.class);
        } catch (Exception e) {
            task.status = LifelinePostTask.Status.FAILED_PARSE;
            return null;
        }
        // A body that parses but has no result list is treated like a parse failure.
        if (result.getResult() == null) {
            task.status = LifelinePostTask.Status.FAILED_PARSE;
            return null;
        }

        // Cancellation is checked only after parsing, so a cancelled task still goes through the
        // parse.
        if (task.asyncTask.isCancelled()) {
            task.status = LifelinePostTask.Status.CANCELLED;
            return null;
        }

        return result;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any status set during parsing means failure; success requires the task status to still
        // be NONE.
        if (task.status != LifelinePostTask.Status.NONE) {
            ((LifelinePostPresenter) task.listener).onPostFailed();
            return;
        }
        final LifelineReports body = (LifelineReports) result;
        if (body == null) {
            ((LifelinePostPresenter) task.listener).onPostFailed();
            return;
        }

        LifelinePostPresenter presenter = (LifelinePostPresenter) task.listener;
        LifelinePostRequest state = presenter.state;
        final String eventId = state.eventId;
        DisasterMapConfig dataManager = presenter.sender;

        // 同じイベントの保存済みレポートを削除
        ReportStorage cache = ReportStorage.getInstance();
        Context context = dataManager.context;
        LifelineReportList savedReports = cache.loadReport(context);
        ArrayList<LifelineReportList.Report> entries = savedReports.getReports();
        // Walks backwards so removing an entry doesn't shift unvisited ones, and drops each from
        // the key index by uuid so the index matches the list.
        for (int i = entries.size() - 1; i >= 0; i--) {
            LifelineReportList.Report entry = entries.get(i);
            if (eventId.equals(entry.getEventId())) {
                entries.remove(entry);
                cache.reportsByKey.remove(entry.getUuid());
            }
        }
        // Writes the trimmed list back before the new reports are added.
        cache.saveReport(context, savedReports);

        List<LifelineReports.Report> results = body.getResult();
        for (int i = 0; i < results.size(); i++) {
            dataManager.addReport(results.get(i));
        }

        String targetId = state.category;
        Location location = state.location;
        LifelinePostActivity activity = presenter.activity;
        LifelineDataSelections selections = activity.adapter.data;
        LifelineReports.Report[] reports = results.toArray(new LifelineReports.Report[0]);

        Intent intent = new Intent(activity.getApplicationContext(), LifelineDetailActivity.class);
        // The category extra is set only when it is non-empty.
        if (!StringUtils.isEmpty(targetId)) {
            intent.putExtra("report_category", targetId);
        }
        intent.putExtra("report_type", state.reportType);
        intent.putExtra("location", location);
        intent.putExtra("lifeline_report", reports);
        intent.putExtra("lifeline_selections", selections);
        intent.putExtra("token", state.token);
        intent.putExtra("event_id", state.eventId);
        intent.putExtra("cookie", state.cookie);
        activity.startActivity(intent);
        // Finishing removes the posting screen, so going back does not return to it.
        activity.finish();
    }
}
