/*
 * start asks the ActivityHolder for the form of the report's type, and the form comes back in
 * onReport. onReport keeps it in data, sets editable and shows or hides the screen's groups. Edits
 * stay in the views, meaning the comment field and the SituationAdapter's selected flags, until
 * submit reads them and posts JSON with OkHttp. The result returns to the main thread in done,
 * which finishes with RESULT_OK or shows the send error. A login started from onLoginClick reruns
 * start when it comes back.
 */
package haas;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.IOException;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.data.LifelineReports.Report;
import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user report edit screen's presenter: loads the report's form (situations, danger levels) by
 * its report type, shows it (the form part of the R8-merged SwitchingHandler's onReport), and sends
 * the edited comment and situations. No file gives the update address: it is a setting, empty by
 * default, and then nothing is sent.
 */
public final class UserReportEditPresenter implements UserReportEditContract, UserReportCallback2 {
    /** Address the edited report is posted to. */
    public static String updateUrl = "";
    /**
     * Request code of the login screen; handleActivityResult reloads the form only for this code.
     */
    public static final int REQUEST_LOGIN = 1;

    public final UserReportEditActivity activity;
    public final NetworkClient client;
    public final ActivityHolder<Object> holder;
    public final Report report;
    /**
     * Null until onReport runs, and set back to null when the form can't be loaded; submit does
     * nothing while it is null.
     */
    public UserReportDataEntry data;
    public boolean editable;
    public int length;

    public UserReportEditPresenter(UserReportEditActivity activity, NetworkClient client, ActivityHolder<Object> holder, Report report) {
        this.activity = activity;
        this.client = client;
        this.holder = holder;
        this.report = report;
    }

    @Override
    public void start() {
        holder.request(report.getReportType(), this);
    }

    @Override
    public void onReport(UserReportDataEntry entry) {
        // A null entry hides every group and clears editable, so submit and the comment hint stay
        // inert.
        data = entry;
        if (entry == null) {
            editable = false;
            activity.detailGroup.setVisibility(View.GONE);
            activity.textGroup.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.pinGroup.setVisibility(View.GONE);
            return;
        }
        // Filter positions are 1-based: three situation types give [1, 2, 3].
        int[] positions = new int[entry.situationTypes.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = i + 1;
        }
        activity.resetFilters(positions);
        activity.filterState.reset();
        editable = entry.editable;
        if (!editable) {
            activity.textGroup.setVisibility(View.GONE);
        }
        if (entry.situationTypes.isEmpty()) {
            activity.detailGroup.setVisibility(View.GONE);
        } else {
            SituationAdapter adapter = new SituationAdapter(entry.situationTypes, new SituationClickListener(activity));
            adapter.enabled = editable;
            activity.navigator = adapter;
            activity.categoryRecycler.setAdapter(adapter);
        }
        if (!editable && entry.situationTypes.isEmpty()) {
            activity.pinGroup.setVisibility(View.GONE);
        }
        activity.titleView.setText(entry.areaName);
        activity.dateView.setText(entry.updatedAt != null ? entry.updatedAt : entry.createdAt);
        // The saved comment fills the field only while the field is empty, so text typed before a
        // login-triggered reload survives the second onReport.
        if (entry.comment != null && activity.commentEdit.getText().length() == 0) {
            activity.commentEdit.setText(entry.comment);
        }
        if (!editable) {
            activity.lockCommentInput();
        }
    }

    /** A situation of the list was toggled (ToggleClickListener2). */
    public void toggleSituation(int position) {
        activity.styleSubmitButton();
    }

    /** The comment field was tapped (ClickHandler6 kind 6): its hint gives way to the text. */
    public void onActionClicked() {
        if (editable) {
            activity.hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void submit() {
        if (!editable || data == null || updateUrl.isEmpty()) {
            return;
        }
        // Example body: {"uuid":"u1","comment":"text","situations":[2,5]} when exactly the two
        // situations whose ids are 2 and 5 are ticked.
        JSONObject body = new JSONObject();
        try {
            body.put("uuid", data.uuid);
            body.put("comment", activity.commentEdit.getText().toString());
            JSONArray situations = new JSONArray();
            SituationAdapter adapter = activity.navigator;
            // Without an adapter (a form with no situation types), the loop doesn't run and
            // situations is an empty array.
            for (int i = 0; adapter != null && i < adapter.selected.length; i++) {
                if (adapter.selected[i]) {
                    situations.put(adapter.situations.get(i).id);
                }
            }
            body.put("situations", situations);
        } catch (JSONException e) {
            Logger.logException(e);
            return;
        }
        // The request reuses the OkHttpClient held in the state of the client's JsonConverter
        // rather than building a new one.
        OkHttpClient http = ((JsonConverter) client.getConverter()).state;
        Request request = new Request.Builder().url(updateUrl)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
        activity.progressDialog2.show();
        final Handler main = new Handler(Looper.getMainLooper());
        // OkHttp calls back on its own thread, so both outcomes are posted to the main looper
        // before done touches the dialog and the activity.
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> done(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any 2xx counts as success; the status is read before the response is closed.
                final boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> done(ok));
            }
        });
    }

    /**
     * RESULT_OK reaches the activity that started this screen for a result; a failure keeps the
     * screen open with its text.
     */
    private void done(boolean ok) {
        activity.progressDialog2.dismiss();
        if (ok) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showErrorDialog(R.string.lifeline_report_send_error);
        }
    }

    @Override
    public void onInfoClick() {
        activity.openWeatherMap(report, DisasterMapFragmentState.USER_REPORT);
    }

    @Override
    public void onLoginClick() {
        Intent intent = IssueRefreshTokenActivity.Companion.createIntent(activity, null, true, false, "login", false);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void handleBackPress() {
        activity.finish();
    }

    @Override
    public void handleActivityResult(int requestCode) {
        if (requestCode == REQUEST_LOGIN) {
            start();
        }
    }

    @Override
    public void onTextLengthChanged(int length) {
        this.length = length;
        if (editable) {
            activity.styleSubmitButton();
        }
    }
}
