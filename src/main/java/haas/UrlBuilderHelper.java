/*
 * Holds a Uri.Builder and adds query parameters to it only when the key is not already present.
 */
package haas;

import android.net.Uri;

public final class UrlBuilderHelper {
    public Uri.Builder builder;
    public String host;
    public String path;
    public String query;
    public String scheme;

    /**
     * Builds the URI on each call to check, and keeps a key that is already present even with an
     * empty value: with ?a=1, (a, 2) changes nothing and (b, 2) gives ?a=1&b=2.
     */
    public final void appendQueryParameterIfAbsent(String str, String str2) {
        Uri.Builder builder = this.builder;
        if (builder.build().getQueryParameter(str) == null) {
            builder.appendQueryParameter(str, str2);
        }
    }
}
