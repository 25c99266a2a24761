/*
 * Builds the GET request once, in the constructor, from the address, and leaves it null when there
 * is no address.
 */
package haas;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the update check fetches with: the update list's address (api), the request for it, and
 * the HTTP client. The address is a setting (listUrl): empty, the check ends as a network error
 * "no address" and nothing is shown.
 */
public final class UpdateDependencies {
    /** The update list's address; tests point it at a loopback server. */
    public static String listUrl = "";

    public final String api;
    public final Request request;
    public final OkHttpClient networkClient;

    public UpdateDependencies(String api, OkHttpClient networkClient) {
        this.api = api;
        // A null request is what UpdateListFetcher turns into its no-address error, so an empty
        // string is never passed to url().
        this.request = api == null || api.isEmpty() ? null : new Request.Builder().url(api).get().build();
        this.networkClient = networkClient;
    }

    /** The dependencies for the configured address; without an address there is nothing to fetch, so no client. */
    public static UpdateDependencies create() {
        // listUrl is read on each call, so a check started after it changes uses the new address.
        return new UpdateDependencies(listUrl, listUrl == null || listUrl.isEmpty() ? null : new OkHttpClient());
    }
}
