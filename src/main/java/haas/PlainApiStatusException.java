/*
 * Concrete ApiStatusException2 that adds nothing; its message comes from the status.
 */
package haas;

import com.google.android.gms.common.api.Status;

public final class PlainApiStatusException extends ApiStatusException2 {
    public PlainApiStatusException(Status status) {
        super(status);
    }
}
