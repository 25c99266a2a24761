/*
 * Only the url is fixed at construction. A null body sends no content, and null headers add none.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import java.util.HashMap;

/**
 * One POST for HttpRequester: the address, the body and the request headers.
 */
public final class RequestSpec {
    public final String url;
    public byte[] body;
    public HashMap<String, String> headers;

    public RequestSpec(String url) {
        this.url = url;
    }
}
