/*
 * Makes one synchronous HTTP call per fetch; every failure becomes an ErrorInfo of type NETWORK,
 * so callers handle a single exception type.
 */
package haas;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the update list: the body of a GET on the list's address with its HTTP status. A
 * missing address, a failed connection or a status other than 2xx ends as a network ErrorInfo.
 */
public final class UpdateListFetcher {
    public final String api;
    public final Request request;
    public final OkHttpClient client;

    public UpdateListFetcher(String api, Request request, OkHttpClient client) {
        this.api = api;
        this.request = request;
        this.client = client;
    }

    /** The body (first) and the response's status (second, its area not read yet). */
    public ValuePair<String, ResponseInfo> fetch() throws ErrorInfo {
        if (request == null) {
            throw new ErrorInfo(ErrorInfo.ErrorType.NETWORK, "No address is set for the update list", null);
        }
        // try-with-resources closes the response on every path, including the throw for a non-2xx
        // status.
        try (Response response = client.newCall(request).execute()) {
            // The status is recorded before the check so the error for a non-2xx reply carries it.
            ResponseInfo info = new ResponseInfo(response.code(), AreaType.UNKNOWN);
            if (!response.isSuccessful()) {
                throw new ErrorInfo(ErrorInfo.ErrorType.NETWORK, "The update list answered " + response.code(), info, null);
            }
            ResponseBody body = response.body();
            // A missing body counts as empty text, not as an error.
            return new ValuePair<>(body == null ? "" : body.string(), info);
        } catch (IOException e) {
            // Connection and read failures carry the address in the message and the exception as
            // the cause.
            throw new ErrorInfo(ErrorInfo.ErrorType.NETWORK, "Could not fetch the update list from " + api, e);
        }
    }
}
