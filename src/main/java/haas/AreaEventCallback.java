package haas;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.EventPair;

/**
 * The answer to home's request of the user reports' top (AreaEventActivity.ReportRequest): the
 * lifelines and the disaster (ReportTop), handed to home's pages once the lifeline categories have
 * loaded (ApiRequestTask). The other version's location step after the answer (the lifeline's
 * location, AreaEventActivity.handleLifeline) is in no file; this version takes it at the card's tap
 * (AreaEventPresenter.onItemClick).
 */
public final class AreaEventCallback implements MapCallback {
    public AreaEventActivity.ReportRequest activity;

    @Override
    public final void onResponse(Object resp) {
        // A null response leaves the pages' report cards as they are.
        if (resp != null) {
            ReportTop report = (ReportTop) resp;
            AreaEventActivity area = activity.this$0;
            ApiClient client = ApiClient.create(new HttpClient());
            Context ctx = area.getApplicationContext();
            EventPair events = new EventPair(activity, report);
            client.initialize(ctx);
            // The report goes to the pages once the lifeline categories have loaded, off the main thread.
            CommonUtils2.executeAsync(new ApiRequestTask(client, ctx, events));
        }
    }

    @Override
    public final Object parseResponse(byte[] data, int statusCode) {
        // A status of -1 or no data yields null.
        if (statusCode != -1 && data != null) {
            // Any 4xx status yields null.
            if (statusCode >= 400 && statusCode < 500) {
                new String(data).contains("40002");
                return null;
            }
            switch (statusCode) {
                case 200: {
                    String jsonString = new String(data);
                    ReportTop report = null;
                    try {
                        report = new Gson().fromJson(jsonString, ReportTop.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // Unparseable JSON falls through to default and yields null. Only status 200
                    // can return a report.
                    if (report != null) {
                        return report;
                    }
                }
                default: {
                    return null;
                }
            }
        }
        return null;
    }
}
