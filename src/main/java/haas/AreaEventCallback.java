/*
 * Handles the reply to an area report request: parseResponse turns an HTTP status and body into a
 * ReportTop or null, and onResponse acts on it. With a report, onResponse finds the lifeline for
 * the screen's current area and starts an asynchronous ApiRequestTask carrying the request holder
 * and the report. If the screen's shouldRequestLocation flag is still set, it then passes the
 * lifeline to handleLifeline or shows LocationPermissionDialog. Each normal return leaves
 * shouldRequestLocation false, so the location step runs at most once each time the flag is set.
 */
package haas;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.EventPair;

/**
 * The answer to home's request of the user reports' top (AreaEventActivity.ReportRequest): the
 * lifelines and the disaster (ReportTop), handed to home's pages once the lifeline categories have
 * loaded (ApiRequestTask); then, while home's shouldRequestLocation is set, the shown area's lifeline
 * opens as its card's tap opens it (AreaEventActivity.handleLifeline).
 */
public final class AreaEventCallback implements MapCallback {
    /**
     * Must be set before onResponse runs, because both the null and non-null paths read its
     * activity field.
     */
    public AreaEventActivity.ReportRequest activity;

    @Override
    public final void onResponse(Object resp) {
        if (resp != null) {
            ReportTop report = (ReportTop) resp;
            AreaEventActivity.ReportRequest holder = activity;
            AreaEventActivity area = holder.activity;
            int index = area.getAreaIndex();
            AreaInfo info = AreaStore.getAreaAt(area.getApplicationContext(), index);
            ReportTop.Lifeline lifeline = report.findLifelineByArea(info);
            // Clearing the flag when no lifeline matches the area keeps the location branch below
            // from ever reaching a null lifeline.
            if (lifeline == null) {
                area.shouldRequestLocation = false;
            }

            ApiClient client = ApiClient.create(new HttpClient());
            client.initialize(area.getApplicationContext());
            Context ctx = area.getApplicationContext();
            EventPair events = new EventPair(holder, report);
            client.initialize(ctx);
            // The task is started before the location step and runs asynchronously, apart from it.
            CommonUtils2.executeAsync(new ApiRequestTask(client, ctx, events));
            if (area.shouldRequestLocation) {
                String code = CommonUtils2.truncateAreaCode(info.areaCode);
                // Permission is checked only when the lifeline lists JIS codes; without them
                // nothing opens, and the flag is still cleared below.
                if (lifeline.getJisCodes() != null) {
                    if (LocationPermissions.hasPermission(area.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                        area.handleLifeline(info, code, lifeline);
                    } else {
                        LocationPermissionDialog.show2(area);
                    }
                }

                area.shouldRequestLocation = false;
            }
            return;
        }
        activity.activity.shouldRequestLocation = false;
    }

    @Override
    public final Object parseResponse(byte[] data, int statusCode) {
        // A status of -1 or a missing body yields null, as do 4xx codes and any status other than
        // 200. A 200 whose JSON fails to parse leaves report null and falls through into the
        // default case.
        if (statusCode != -1 && data != null) {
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
