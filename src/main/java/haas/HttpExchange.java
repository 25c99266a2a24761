/*
 * Declares the steps of one HTTP exchange: writing request headers and body, flushing and
 * finishing the request, reading response headers, body and length, the connection, and
 * cancelling.
 */
package haas;

import java.io.IOException;

public interface HttpExchange {
    void cancel();

    long contentLength(HttpResponse response);

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    Headers getConnection();

    Sink newRequestBody(Request request, long j);

    Source openResponseBody(HttpResponse response);

    HttpResponse.ResponseBuilder readResponseHeaders(boolean z) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
