/*
 * Sends POST requests through one NetworkClient and returns the response bodies as strings. The
 * client's interceptor list gets a HeaderInterceptor built from the given header map. postJson
 * encodes text as UTF-8 and labels it application/json, and post runs the call synchronously and
 * turns failures into exceptions. evictAll closes idle pooled connections.
 */
package haas;

import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class JsonApiClient {
    public final NetworkClient client;

    public JsonApiClient(Map<String, String> headers) {
        NetworkClient.Builder builder = new NetworkClient.Builder();
        HeaderInterceptor interceptor = new HeaderInterceptor(headers);
        builder.interceptors.add(interceptor);
        NetworkClient client1 = new NetworkClient(builder);
        client = client1;
    }

    /**
     * Removes only connections with no active calls. Each one is flagged against new exchanges
     * under its own lock, and its socket is closed after that lock is released, so the close runs
     * without holding it.
     */
    public final void evictAll() {
        ConnectionPoolCore pool = (ConnectionPoolCore) client.connectionPool.delegate;
        Iterator<Headers> iterator = pool.connections.iterator();
        Checks.checkExpressionNotNull("connections.iterator()", iterator);
        while (iterator.hasNext()) {
            Headers connection = iterator.next();
            Checks.checkExpressionNotNull("connection", connection);
            Socket socket;
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove();
                    connection.noNewExchanges = true;
                    socket = connection.socket;
                    Checks.checkNotNull(socket);
                } else {
                    socket = null;
                }
            }
            if (socket != null) {
                Durations.closeQuietly(socket);
            }
        }
        // Pending cleanup work is cancelled only when no connection remains at all, busy ones
        // included.
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll();
        }
    }

    public final String postJson(String path, String jsonStr) {
        byte[] bytes = jsonStr.getBytes(Charsets.utf8);
        Checks.checkExpressionNotNull("this as java.lang.String).getBytes(charset)", bytes);
        return this.post("application/json", path, bytes);
    }

    public final String post(String contentType, String path, byte[] bytes) {
        Checks.checkParameterNotNull("contentType", contentType);
        Pattern pattern = ContentType.TYPE_PATTERN;
        ContentType mediaType = ((ContentType.Companion) null).parse(contentType);
        int length = bytes.length;
        Durations.checkOffsetAndCount(bytes.length, 0, length);
        ByteArrayBody requestBody = new ByteArrayBody(mediaType, length, bytes);
        Request.Builder builder = new Request.Builder();
        builder.url(path);
        builder.method("POST", requestBody);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body;
            // An unsuccessful response or a missing body becomes an ErrorResponseException
            // carrying the code and, when there is one, the body text.
            if (!response.isSuccessful() || responseBody == null) {
                throw new ErrorResponseException(response.code, responseBody != null ? responseBody.string() : null);
            }
            return responseBody.string();
        } catch (Exception e) {
            // Interrupted IO and ApiException pass through unchanged; anything else is wrapped in
            // an ApiException with null as its first argument.
            if ((e instanceof InterruptedIOException) || e instanceof ApiException) {
                throw e;
            }

            throw new ApiException(null, e);
        }
    }
}
