/*
 * Performs blocking HTTP GET and form POST requests through OkHttp and keeps the outcome of the
 * most recent one in public fields. Each get or post first rebuilds the client from timeoutMillis,
 * interceptor and cookieJar, so changes to those fields apply on the next request. readResponse
 * then copies the status, the headers, the Date header as epoch seconds, the Set-Cookie values and
 * the body text into the fields, and the caller reads them afterwards. Each call overwrites the
 * previous results, so one instance carries one request at a time.
 */
package haas;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiHttpClient {
    public OkHttpClient client = null;
    /**
     * Server time from the last response's Date header, in whole seconds since the epoch; it stays
     * 0 until a response is read.
     */
    public long date = 0;
    /**
     * Applied as both the read and the write timeout; the connect timeout keeps OkHttp's default.
     */
    public int timeoutMillis = 30000;
    public ApiSessionConfig cookieJar = null;
    public AuthInterceptor interceptor = null;

    public int statusCode = 0;
    public String statusMessage = "";
    public String body = "";
    /**
     * Every Set-Cookie value of the last response, in header order. They are kept apart from
     * headers because that map holds only one value per name.
     */
    public List<String> cookies;
    public HttpHeaders headers = new HttpHeaders();

    public final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only HTTP/1.1 is offered. With this single entry none of the checks below fires; they
        // enforce OkHttp's rules for a protocol list.
        Protocol[] protocols = new Protocol[]{ Protocol.HTTP_1_1 };
        List<Protocol> protocolList = Arrays.asList(protocols);
        Intrinsics.checkNotNullParameter("protocols", protocolList);
        ArrayList<Protocol> copy = CollectionUtils.copyToArrayList((Collection) protocolList);
        Protocol h2PriorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;
        Protocol http11 = Protocol.HTTP_1_1;
        if (!copy.contains(h2PriorKnowledge) && !copy.contains(http11)) {
            throw new IllegalArgumentException(("protocols must contain h2_prior_knowledge or http/1.1: " + copy).toString());
        }
        if (copy.contains(h2PriorKnowledge) && copy.size() > 1) {
            throw new IllegalArgumentException(("protocols containing h2_prior_knowledge cannot use other protocols: " + copy).toString());
        }
        if (copy.contains(Protocol.HTTP_1_0)) {
            throw new IllegalArgumentException(("protocols must not contain http/1.0: " + copy).toString());
        }
        if (copy.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        }
        copy.remove(Protocol.SPDY_3);

        List<Protocol> unmodifiable = Collections.unmodifiableList(copy);
        Intrinsics.checkNotNullExpressionValue("unmodifiableList(protocolsCopy)", unmodifiable);
        builder.protocols(unmodifiable);
        // Redirects are not followed, so a 3xx response reaches readResponse with its status code
        // and Location header intact.
        builder.followRedirects(false);
        builder.followSslRedirects(false);

        long timeout = (long) this.timeoutMillis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter("unit", unit);
        builder.readTimeout(timeout, unit);
        builder.writeTimeout(timeout, unit);

        if (this.interceptor != null) {
            builder.addInterceptor(this.interceptor);
        }
        if (this.cookieJar != null) {
            builder.cookieJar(this.cookieJar);
        }

        return builder.build();
    }

    public final void get(String url, HttpParameters params, HttpHeaders headersIn) throws IOException {
        this.client = buildClient();

        if (params != null) {
            String query = params.toQueryString();
            StringBuilder sb = new StringBuilder(url);
            // A blank query adds nothing; otherwise it is joined with '?'. For example, url
            // "/v1/x" with query "a=1" becomes "/v1/x?a=1".
            sb.append(query.trim().length() == 0 ? "" : "?".concat(query));
            url = sb.toString();
        }

        Request.Builder reqBuilder = new Request.Builder();
        Headers okHeaders;
        if (headersIn == null) {
            okHeaders = new HttpHeaders().buildHeaders();
        } else {
            okHeaders = headersIn.buildHeaders();
        }

        reqBuilder.url(url);
        reqBuilder.headers(okHeaders);
        Request request = reqBuilder.build();

        // Blocks the calling thread until the response arrives. A network failure surfaces as
        // IOException before any result field is updated.
        Response resp = this.client.newCall(request).execute();
        // The response is closed on both paths. If closing fails while readResponse is throwing,
        // that failure is attached as suppressed, so the original exception is the one that
        // propagates.
        try {
            readResponse(resp);
        } catch (Throwable t) {
            try {
                resp.close();
            } catch (Throwable t2) {
                t.addSuppressed(t2);
            }
            throw t;
        }
        resp.close();
    }

    public final void post(String url, HttpParameters params, HttpHeaders headersIn) throws IOException {
        this.client = buildClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        // params must be non-null here, unlike in get. Pairs with a null value are left out of the
        // URL-encoded form body.
        Iterator iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = params.get(key);
            if (value == null) {
                continue;
            }
            formBuilder.add(key, value);
        }
        FormBody formBody = formBuilder.build();

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        reqBuilder.method("POST", formBody);

        if (headersIn != null) {
            // Headers are added one by one with addHeader, and null values are skipped. With a
            // null headersIn the request carries no extra headers.
            Iterator hiter = headersIn.keySet().iterator();
            while (hiter.hasNext()) {
                String key = (String) hiter.next();
                String value = headersIn.get(key);
                if (value == null) {
                    continue;
                }
                reqBuilder.addHeader(key, value);
            }
        }

        Request request = reqBuilder.build();
        Response resp = this.client.newCall(request).execute();
        try {
            readResponse(resp);
        } catch (Throwable t) {
            try {
                resp.close();
            } catch (Throwable t2) {
                t.addSuppressed(t2);
            }
            throw t;
        }
        resp.close();
    }

    public final void readResponse(Response resp) throws IOException {
        this.statusMessage = resp.message();
        this.statusCode = resp.code();

        HttpHeaders outHeaders = new HttpHeaders();
        Headers respHeaders = resp.headers();
        // Collecting the names in a case-insensitive set merges names that differ only in case, so
        // each header appears once. get then returns that header's last value; for example, two
        // Cache-Control lines keep only the second.
        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        Intrinsics.checkNotNullExpressionValue("CASE_INSENSITIVE_ORDER", comparator);
        TreeSet unionSet = new TreeSet(comparator);
        int j = respHeaders.size();
        int i = 0;
        while (i < j) {
            unionSet.add(respHeaders.name(i));
            i++;
        }
        Set<String> unionSetCopy = Collections.unmodifiableSet((Set) unionSet);
        Intrinsics.checkNotNullExpressionValue("unmodifiableSet(result)", unionSetCopy);
        Iterator hiter = unionSetCopy.iterator();
        while (hiter.hasNext()) {
            String key = (String) hiter.next();
            outHeaders.put(key, respHeaders.get(key));
        }
        this.headers = outHeaders;

        // The Date header is parsed in RFC 1123 form, in GMT, with US day and month names. The
        // milliseconds are then divided down to seconds, so 1500 ms truncates to 1.
        String dateHeader = resp.header("date");
        Locale enUS = Locale.US;
        DateFormat rfcFormat = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss zzz", enUS);
        rfcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        rfcFormat.setCalendar(new GregorianCalendar());
        // An unparsable Date throws IllegalArgumentException after the status and headers are
        // stored but before the cookies and body are read, so those two fields still hold the
        // previous response's values.
        try {
            Date date = rfcFormat.parse(dateHeader);
            this.date = date.getTime() / 1000L;
        } catch (ParseException pe) {
            throw new IllegalArgumentException((Throwable) pe);
        }

        this.cookies = respHeaders.values("Set-Cookie");
        ResponseBody body = resp.body();
        // The body is read in full as text before get or post closes the response. With no body,
        // the previous value of this.body stays.
        if (body != null) {
            this.body = body.string();
        }
    }
}
