/*
 * Drives the post form in a fixed order: initialize builds the adapter from the payload's
 * situations, start attaches it to the list and fills the title, and submit posts the chosen
 * situation as JSON. The post runs asynchronously on okhttp, and both outcomes come back to the
 * main thread, where finish closes the progress dialog and either dismisses the form or shows the
 * error text. Cancel and back both just dismiss the form.
 */
package haas;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import jp.co.weltalin.android.emg.data.UserReportSituationType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user report post form's presenter: shows the situations to choose from, posts the chosen
 * one, and closes the form. The post and disclaimer addresses are settings (no file gives them;
 * empty by default, when posting reports a failure and the disclaimer opens nothing).
 */
public final class ReportController implements UserReportPresenter {
    /** Setting: the address user reports are posted to. */
    public static String postUrl = "";
    /** Setting: the disclaimer page's address. */
    public static String disclaimerUrl = "";

    public final UserReportFragment fragment;
    public final NetworkClient client;
    public final ReportRequest request;
    public final PrefsStore store;
    public final ContextHolder contextHolder;
    public final ReportPayload payload;

    public ReportController(UserReportFragment fragment, NetworkClient client, ReportRequest request,
            PrefsStore store, ContextHolder contextHolder, ReportPayload payload) {
        this.fragment = fragment;
        this.client = client;
        this.request = request;
        this.store = store;
        this.contextHolder = contextHolder;
        this.payload = payload;
    }

    @Override
    public void initialize() {
        // Runs before start: start attaches fragment.adapter, and onSubmitClicked reads its
        // selection.
        fragment.adapter = new ReportAdapter(payload.dataEntry.situationTypes);
    }

    @Override
    public void start() {
        // The adapter is attached only once, so a repeated start keeps the one already attached
        // and its selection.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() == null) {
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        if (fragment.titleView != null && payload.dataEntry.areaName != null) {
            fragment.titleView.setText(payload.dataEntry.areaName);
        }
        fragment.setButtonStates();
    }

    @Override
    public void onCancelClicked() {
        fragment.dismissReport();
    }

    @Override
    public void onBack() {
        fragment.dismissReport();
    }

    @Override
    public void onDisclaimerClicked() {
        if (disclaimerUrl.isEmpty()) {
            return;
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(disclaimerUrl)));
    }

    @Override
    public void onSubmitClicked() {
        final UserReportSituationType chosen = fragment.adapter.getSelected();
        // Submit with nothing chosen is ignored without a message.
        if (chosen == null) {
            return;
        }
        if (postUrl.isEmpty()) {
            fragment.showErrorMessage(2131886337);
            return;
        }
        final String body;
        try {
            // The body is {"uid", "eventId", "eventTime", "uuid", "situationType"} with the chosen
            // situation's id; JSONObject.put with a null value leaves that key out.
            body = new JSONObject().put("uid", request.cookie).put("eventId", request.eventKey)
                    .put("eventTime", request.eventTime).put("uuid", request.uuid)
                    .put("situationType", chosen.id).toString();
        } catch (JSONException e) {
            fragment.showErrorMessage(2131886337);
            return;
        }
        // The dialog is shown before the call and only finish dismisses it, so both callbacks
        // below end in finish.
        fragment.progressDialog.show();
        // Reuses the OkHttpClient held in the network client's converter rather than building a
        // new one.
        final OkHttpClient http = ((JsonConverter) client.getConverter()).state;
        final Handler main = new Handler(Looper.getMainLooper());
        http.newCall(new Request.Builder().url(postUrl)
                .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")))
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // okhttp calls back on its own thread, so the fragment is touched only after
                // posting to the main looper.
                main.post(() -> finish(false));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only status 200 counts as success; any other code, even 201 or 204, shows the
                // error.
                final boolean ok = response.code() == 200;
                // The body is closed without being read, which releases the connection.
                response.close();
                main.post(() -> finish(ok));
            }
        });
    }

    private void finish(boolean ok) {
        fragment.progressDialog.dismiss();
        if (ok) {
            fragment.dismissReport();
        } else {
            fragment.showErrorMessage(2131886337);
        }
    }
}
