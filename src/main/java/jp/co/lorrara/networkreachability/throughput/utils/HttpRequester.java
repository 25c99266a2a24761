/*
 * Sends one POST per connect call over HttpURLConnection with 10 s connect and read timeouts, and
 * buffers the whole reply in memory. The only state kept between calls is the last reply, so call
 * connect first and readBody after it. Headers and body come from the RequestSpec as given.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Posts a RequestSpec and keeps the reply: connect returns true on HTTP 200 and readBody then
 * gives the reply text, or null when there was none.
 */
public final class HttpRequester {
    private byte[] responseBody;

    public final boolean connect(RequestSpec spec) {
        // Cleared first, so a failed call never leaves an earlier reply for readBody.
        responseBody = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(spec.url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setUseCaches(false);
            if (spec.headers != null) {
                for (Map.Entry<String, String> header : spec.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Output is enabled only when there is a body, so a request without one sends no
            // content.
            if (spec.body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(spec.body);
                } finally {
                    out.close();
                }
            }
            // A non-200 reply is not read: the body stays null and the caller sees false.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                responseBody = buffer.toByteArray();
            } finally {
                in.close();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            DebugLog.logWarning("HttpRequester", String.valueOf(e.getMessage()));
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public final String readBody() {
        // No reply and an empty reply both give null.
        if (responseBody == null || responseBody.length == 0) {
            return null;
        }
        try {
            // Decoded as UTF-8 and trimmed, so a reply of only whitespace becomes the empty
            // string, not null.
            return new String(responseBody, "UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }
}
