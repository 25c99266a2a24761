/*
 * Wraps a Google Play services Status so it can be thrown through StatusException.
 */
package haas;

import com.google.android.gms.common.api.Status;

public final class ApiStatusException extends StatusException {
    public ApiStatusException(final Status status) {
        super(status);
    }
}
