package haas;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's HTTP client, a renamed OkHttpClient: enqueue runs a request on OkHttp's dispatcher. */
public class HttpClient extends OkHttpClient {
    public void enqueue(Request request, Callback callback) {
        newCall(request).enqueue(callback);
    }
}
