/*
 * Implementations must handle a null SharedData as well as a loaded one.
 */
package haas;

import jp.co.weltalin.yconnect.sdk.SharedData;

/** Receives what {@link SharedDataFetcher} gathered: the shared login data, or null when none came. */
public interface ConfigCallback {
    void onSharedDataLoaded(SharedData sharedData);
}
