/*
 * Immutable holder that pairs a request with its integer result code and result data, all set once
 * in the constructor.
 */
package haas;

public final class RequestResult {
    public final RequestInfo request;
    public final int code;
    public final ResultData result;

    public RequestResult(RequestInfo request, int code, ResultData result) {
        this.request = request;
        this.code = code;
        this.result = result;
    }
}
