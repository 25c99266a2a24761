/*
 * Sets up a request for a URL and body with a read timeout of 8000 and a connect timeout of 0, and
 * parses nothing from the response.
 */
package haas;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextTimeoutRequest extends AreaLoadListenerHolder {

    public ContextTimeoutRequest(Context context, String url, String body) {
        this.listener = null;
        this.body = null;
        this.connectTimeout = 0;
        this.readTimeout = 8000;
        this.resultCode = 0;
        this.params = null;
        this.httpStatus = -1;
        // Holding the context weakly means this request does not keep the Context from being
        // garbage-collected.
        this.contextRef = new WeakReference<>(context);
        this.url = url;
        this.body = body;
    }

    @Override
    public final void parseResponse(String response) {
    }
}
