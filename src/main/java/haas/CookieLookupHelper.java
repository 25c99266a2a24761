/*
 * Gathers static helpers that build and send a cookie lookup HTTP request, test device conditions,
 * and move typed values in and out of a Bundle. The instance side serves as both a Provider and an
 * ErrorListener. buildAcookieRequest assembles the URL and headers through HttpRequest.Builder,
 * passes each header to AbstractTransitionHelper.checkMessage, and runs the request on
 * AcookieApi.clientConfig. The kind fixed at construction picks which holder resolveByKind reads
 * from.
 */
package haas;

import com.google.firebase.inject.Provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebSettings;

import java.net.MalformedURLException;
import java.net.URL;

public class CookieLookupHelper implements Provider, ErrorListener {
    /**
     * Set only by the constructors. resolveByKind switches on it, and 1, 5 and any value outside 2
     * to 10 go to the fallback holder.
     */
    public final int kind;

    public CookieLookupHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the request, executes it and returns the response body. The appid form of the URL is
     * used when useAppId and appIdAvailable are both true, or when accessToken is null or empty.
     * Otherwise the bearer form is used and an Authorization header is added. A malformed URL
     * surfaces as MalformedURLException.
     */
    public static HttpResponse buildAcookieRequest(Context context, String aCookie, String preId, String ifa, boolean optOut, String accessToken, int type, int priority, boolean useAppId, boolean appIdAvailable) throws MalformedURLException {
        CharSequence maskedToken;
        ParamChecks.checkNotNullParameter("context", context);
        HttpRequest.Builder builder = new HttpRequest.Builder();
        // without a usable bearer token the lookup goes through the app id
        String path = useAppId && appIdAvailable || accessToken == null || accessToken.length() == 0 ? "/v2/acookie/lookup" : "/v2/acookie/elookup";
        URL url = new URL("https", "lookup.example", path);
        // Repeats the path's condition, so the appid parameter appears exactly when the appid path
        // was chosen. Changing one condition without the other would mix the two forms.
        String prefix = useAppId && appIdAvailable || accessToken == null || accessToken.length() == 0 ? url.toString() + "?appid=YOUR_APP_ID&type=" : url.toString() + "?type=";
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(type);
        sb.append("&priority=");
        sb.append(priority);
        sb.append("&output=json");
        // With type 2 and priority 1 on the bearer path, the URL ends in
        // ?type=2&priority=1&output=json.
        String requestUrl = sb.toString();
        builder.url(requestUrl);
        AbstractTransitionHelper.checkMessage("Request URL: ".concat(requestUrl));
        builder.addHeader("Host", "lookup.example");
        String userAgent = WebSettings.getDefaultUserAgent(context) + " YJACookie-ANDROID/1.14.0";
        builder.addHeader("User-Agent", userAgent);
        AbstractTransitionHelper.checkMessage("User-Agent: ".concat(userAgent));
        builder.addHeader("X-Z-Appname", context.getPackageName());
        AbstractTransitionHelper.checkMessage("X-Z-Appname: " + context.getPackageName());
        // A null cookie is sent as an empty string, so this header is always present.
        if (aCookie == null) {
            aCookie = "";
        }
        builder.addHeader("X-Z-YahooJ-A-Cookie", aCookie);
        AbstractTransitionHelper.checkMessage("X-Z-YahooJ-A-Cookie: ".concat(aCookie));
        // Unlike the cookie header, this header is left out entirely when preId is null.
        if (preId != null) {
            builder.addHeader("X-Z-YahooJ-A-Cookie-Pre-Id", preId);
            AbstractTransitionHelper.checkMessage("X-Z-YahooJ-A-Cookie-Pre-Id: ".concat(preId));
        }
        builder.addHeader("X-Z-Ifa", ifa);
        AbstractTransitionHelper.checkMessage("X-Z-Ifa: ".concat(ifa));
        builder.addHeader("X-Z-Optout", String.valueOf(optOut));
        AbstractTransitionHelper.checkMessage("X-Z-Optout: " + optOut);
        // This is the negation of the path condition, so Authorization travels only with the
        // bearer path.
        if ((!useAppId || !appIdAvailable) && accessToken != null && accessToken.length() != 0) {
            String authorization = "Bearer ".concat(accessToken);
            builder.addHeader("Authorization", authorization);
            // only the start of the header is logged, the rest is masked
            String visible = StringHelper.take(12, authorization);
            // Example: a 30-character token gives a 37-character header. visible holds its first
            // 12 characters ("Bearer " plus 5 token characters), maskLength is 18, so 6 asterisks
            // are appended. A token shorter than 12 characters makes maskLength negative and
            // throws after the header is already on the builder.
            int maskLength = accessToken.length() - 12;
            if (maskLength < 0) {
                throw new IllegalArgumentException(MultiTypeHandler.format("Desired length ", maskLength, " is less than zero."));
            }
            // When maskLength is between 0 and 12, the 12 visible characters are logged as they
            // are, with no asterisks.
            if (maskLength <= visible.length()) {
                maskedToken = visible.subSequence(0, visible.length());
            } else {
                StringBuilder masked = new StringBuilder(maskLength);
                masked.append((CharSequence) visible);
                int padding = maskLength - visible.length();
                if (1 <= padding) {
                    int count = 1;
                    while (true) {
                        masked.append('*');
                        if (count == padding) {
                            break;
                        }
                        count++;
                    }
                }
                maskedToken = masked;
            }
            AbstractTransitionHelper.checkMessage("Authorization: " + maskedToken.toString());
        }
        // Falls back to an empty string when the package lookup fails or versionName is null, so
        // the header is always sent.
        String appVersion = "";
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) {
                appVersion = versionName;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // the version stays empty
        }
        builder.addHeader("X-Z-Appversion", appVersion);
        ParamChecks.checkNotNullParameter("msg", "X-Z-Appversion: ".concat(appVersion));
        builder.addHeader("X-Z-Sdkversion", "1.14.0");
        builder.addHeader("X-Z-Os", "Android");
        String osVersion = Build.VERSION.RELEASE;
        // A null or empty release string is replaced with "1.0" so the header never goes out
        // blank.
        if (osVersion == null || osVersion.length() == 0) {
            osVersion = "1.0";
        }
        builder.addHeader("X-Z-Osversion", osVersion);
        ParamChecks.checkNotNullParameter("msg", "X-Z-Osversion: ".concat(osVersion));
        builder.noCache();
        HttpRequest request = builder.build();
        // uptimeMillis is monotonic, so the measured request time is not thrown off by wall-clock
        // changes.
        long startMillis = SystemClock.uptimeMillis();
        HttpResponse response = AcookieApi.clientConfig.execute(request).body();
        ParamChecks.checkNotNullParameter("msg", "Request time: " + (SystemClock.uptimeMillis() - startMillis) + " ms");
        return response;
    }

    /**
     * A missing ConnectivityManager, active network or capabilities object each yields false.
     */
    public static final boolean hasActiveNetwork(Context context) {
        ParamChecks.checkNotNullParameter("context", context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        // These are the NetworkCapabilities transports 1 Wi-Fi, 0 cellular, 3 Ethernet and 4 VPN.
        // A network with only Bluetooth or another transport counts as none.
        return networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(4);
    }

    /**
     * Uses the smallest width, so the answer doesn't change with rotation. A smallest width of
     * 599dp gives false and 600dp gives true.
     */
    public static final boolean isTablet(Context context) {
        ParamChecks.checkNotNullParameter("context", context);
        return context.getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * An absent key or a stored null returns defaultValue. A stored value whose class is neither
     * cls nor a subtype throws IllegalStateException naming the key and both types. For example,
     * an Integer read with cls Long throws.
     */
    public static Object getTypedBundleValue(Bundle bundle, String key, Class cls, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (!cls.isAssignableFrom(value.getClass())) {
            String canonicalName = cls.getCanonicalName();
            String actualName = value.getClass().getCanonicalName();
            throw new IllegalStateException(MessageFormatter.format(new StringBuilder("Invalid conditional user property field type. '").append(key).append("' expected [").append(canonicalName).append("] but was ["), actualName, "]"));
        }
        return value;
    }

    /**
     * Always writes under the key "value". Double and Long stay numeric, while anything else,
     * including Integer and Boolean, is stored as its toString text. A null value throws
     * NullPointerException at toString.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Number) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Number) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

    /**
     * Casts whatever UnsafeAccess.call returns for this offset and target to UnsafeRunnable and
     * runs it at once. A result of another type fails with ClassCastException.
     */
    public static void runUnsafe(long offset, Object target) {
        ((UnsafeRunnable) UnsafeAccess.call(offset, target)).run();
    }

    /**
     * Casts client to RemoteServiceClient and result to Completer. It then wraps the Completer in
     * a CompleterCallback and registers that callback with the Fido2Service taken from the client.
     */
    @Override
    public void applyToBuilder(Object client, Object result) {
        ApiClient apiClient = (RemoteServiceClient) client;
        Completer completer = (Completer) result;
        CompleterCallback completerCallback = new CompleterCallback(completer);
        Fido2Service fido2Service = (Fido2Service) apiClient.getService();
        fido2Service.register(completerCallback);
    }

    @Override
    public Object resolveByKind() {
        switch (this.kind) {
            case 2:
                return ((PlayServicesHolder) ServiceHolder.INSTANCE.get()).getApiVersion();
            case 3:
                return ((PlayServicesHolder) ServiceHolder.INSTANCE.get()).getStatus();
            case 4:
                return (int) ((ProviderHolder) ModelProvider.INSTANCE.get()).get();
            case 6:
                return ((MetricsProvider) MetricsHolder.INSTANCE.get()).resolve();
            case 7:
                return ((ConfigProvider) ConfigHolder.INSTANCE.get()).resolve();
            case 8:
                return ((CredentialHolder) CachedProvider.INSTANCE.get()).getCredential();
            case 9:
                return ((LocaleProvider) LocaleHolder.INSTANCE.get()).getLocale();
            case 10:
                return ((SettingsHolder) CacheHolder2.INSTANCE.get()).getSettings();
            default:
                return ((FallbackProvider) FallbackHolder.INSTANCE.get()).get();
        }
    }

    /**
     * Ignores the token and fixes kind at 5, which resolveByKind serves from its default branch.
     */
    public CookieLookupHelper(KindToken token) {
        this.kind = 5;
    }
}
