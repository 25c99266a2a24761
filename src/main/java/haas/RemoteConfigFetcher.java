/*
 * Serves two roles over three untyped fields whose expected contents differ per method.
 * fetchRemoteConfiguration reads a client id from first and an ApiHttpClient from third, sends the
 * GET request, and stores the parsed result with its cache lifetime in second. get instead treats
 * all three fields as providers and builds an om0 from their values plus new helper objects.
 */
package haas;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.sso.api.remoteconfiguration.RemoteConfigurationException;

import org.json.JSONException;

public final class RemoteConfigFetcher implements TypedSource {
    public Object first;
    public Object second;
    public Object third;

    /**
     * Failures surface only as RemoteConfigurationException: IOException becomes a network error,
     * while a non-200 status or a JSONException during parsing becomes an unexpected error.
     */
    public void fetchRemoteConfiguration() throws RemoteConfigurationException {
        ApiHttpClient apiHttpClient = (ApiHttpClient) this.third;
        HttpParameters httpParameters = new HttpParameters();
        httpParameters.put("client_id", (String) this.first);
        httpParameters.put("sdk_version", "6.11.0");
        httpParameters.put("os", "Android");
        HttpHeaders httpHeaders = new HttpHeaders();
        try {
            apiHttpClient.get("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/remote-configuration", httpParameters, httpHeaders);
        } catch (IOException e) {
            throw new RemoteConfigurationException("network error has occurred");
        }
        if (apiHttpClient.statusCode != 200) {
            throw new RemoteConfigurationException("An unexpected error has occurred");
        }
        // Takes the first max-age value in Cache-Control. For no-cache, max-age=3600, valueOf
        // becomes 3600 and cacheMillis 3,600,000; a missing header or no max-age leaves valueOf
        // null.
        String str = apiHttpClient.headers.get("Cache-Control");
        Integer valueOf = null;
        if (str != null) {
            Matcher matcher = Pattern.compile("max-age=([0-9]+)").matcher(str);
            if (matcher.find()) {
                valueOf = Integer.valueOf(matcher.group(1));
            }
        }
        // Cache lifetime in milliseconds, 15 minutes when no max-age is given
        int cacheMillis = valueOf == null ? 900000 : valueOf.intValue() * 1000;
        String str2 = apiHttpClient.body;
        try {
            // second is replaced only when parsing succeeds; a JSONException leaves its previous
            // value in place.
            this.second = new I60(cacheMillis, str2);
        } catch (JSONException e) {
            throw new RemoteConfigurationException("An unexpected error has occurred");
        }
    }

    /**
     * Each call creates a new NonceProvider(12) and a new AnimatorAdapter, so those two are never
     * shared between calls, and pulls one value from each of the three providers.
     */
    @Override
    public Object get() {
        NonceProvider nonceProvider = new NonceProvider(12);
        AnimatorAdapter animatorAdapter = new AnimatorAdapter();
        ActionHandler2 actionHandler2 = (ActionHandler2) ((qp) this.first).get();
        Oo0 oo0 = (Oo0) ((Po0) this.second).get();
        Wt0 wt0 = (Wt0) ((lj0) this.third).get();
        return new om0(nonceProvider, animatorAdapter, actionHandler2, oo0, wt0);
    }
}
