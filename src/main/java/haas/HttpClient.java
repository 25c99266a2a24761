/*
 * Extends OkHttpClient with two asynchronous ways to send a request. enqueue passes an OkHttp
 * Callback straight through, while execute adapts OkHttp's callback to MapCallback. In execute,
 * parsing runs on OkHttp's background thread and only the parsed result is posted to the main
 * thread. parse must therefore not touch views, while onResult may.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's HTTP client, a renamed OkHttpClient: enqueue runs a request on OkHttp's dispatcher. */
public class HttpClient extends OkHttpClient {
    public void enqueue(Request request, Callback callback) {
        newCall(request).enqueue(callback);
    }

    /**
     * Runs a request for an older-style callback: its parse gets the body and status on OkHttp's
     * thread (null and -1 when no answer came), its onResult gets parse's result on the main thread.
     */
    public void execute(Request request, MapCallback callback) {
        newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, callback.parse(null, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] body = null;
                // try-with-resources closes the body after it is read. An IOException while
                // reading is handled like a network failure.
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody != null) {
                        body = responseBody.bytes();
                    }
                } catch (IOException e) {
                    deliver(callback, callback.parse(null, -1));
                    return;
                }
                // Every HTTP status reaches parse, error codes included; for example, a 404
                // arrives as its body and 404. A response without a body gives null with its real
                // code.
                deliver(callback, callback.parse(body, response.code()));
            }
        });
    }

    private static void deliver(MapCallback callback, Object result) {
        // A new Handler on the main looper is made for each delivery. onResult runs on a later
        // main-thread turn, never inline on OkHttp's thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
