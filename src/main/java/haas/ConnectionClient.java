/*
 * Holds a public, mutable listener field that TaskRunner reads; the field stays null until it is
 * assigned.
 */
package haas;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A service client whose connection may fail; TaskRunner reports such a failure to its callbacks.
 */
public final class ConnectionClient {
    public GoogleApiClient.OnConnectionFailedListener callbacks;
}
