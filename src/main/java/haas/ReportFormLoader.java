/*
 * Builds the request address from the setting and the screen key, sends it asynchronously on one
 * shared OkHttpClient, parses the JSON answer with Gson into UserReportResponse, wraps it in
 * UserReportDataEntry and posts it to the main thread. Every failure path only logs or returns, so
 * the callback runs on success alone and is never told of an error.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the user-report form (its situations and danger levels) of one screen key from the report
 * server and hands it, as a UserReportDataEntry, to the callback on the main thread. No file gives
 * the server's address: it is a setting, empty by default, and then nothing is loaded.
 */
public final class ReportFormLoader {
    /** Address of the report form; the screen key goes in the "key" parameter. */
    public static String formUrl = "";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ReportFormLoader() {
    }

    public static void load(final String screenKey, final UserReportCallback2 callback) {
        // HttpUrl.parse returns null for an unparsable address, so that case also ends here with
        // no request and no callback.
        final HttpUrl base = formUrl.isEmpty() ? null : HttpUrl.parse(formUrl);
        if (base == null) {
            return;
        }
        final HttpUrl.Builder url = base.newBuilder();
        // A null key leaves the parameter out, and the form is asked for with the bare address.
        if (screenKey != null) {
            url.addQueryParameter("key", screenKey);
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    // Gson returns null for an empty body, which is why the null check follows.
                    final UserReportResponse form = new Gson().fromJson(body.string(), UserReportResponse.class);
                    if (form == null) {
                        return;
                    }
                    final UserReportDataEntry entry = new UserReportDataEntry(form);
                    // okhttp calls back on its worker thread; the callback is moved to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onReport(entry));
                } catch (RuntimeException e) {
                    Logger.log(e);
                }
            }
        });
    }
}
