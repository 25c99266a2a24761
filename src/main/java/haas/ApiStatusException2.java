/*
 * Checked exception that carries a Play services Status; its message joins the status fields a and
 * b with ": ".
 */
package haas;

import com.google.android.gms.common.api.Status;

public class ApiStatusException2 extends Exception {
    @Deprecated
    public final Status status;

    public ApiStatusException2(Status status) {
        super(status.a + ": " + (status.b == null ? "" : status.b));

        this.status = status;
    }
}
