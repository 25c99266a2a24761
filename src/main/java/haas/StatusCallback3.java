/*
 * Base for API calls that carry a status code, with subclasses supplying the execute, complete,
 * exception and failure steps. fromRemoteException turns a RemoteException into a Status with code
 * 19 and a message built from the exception's class name and localized message.
 */
package haas;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallback3 {

    public final int statusCode;

    public StatusCallback3(int i) {
        this.statusCode = i;
    }

    public static Status fromRemoteException(RemoteException remoteException) {
        // For example, a DeadObjectException with no message produces "DeadObjectException: null".
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
    }

    public abstract void doExecute(ApiRequest request) throws DeadObjectException;

    public abstract void onComplete(ApiResult result, boolean z);

    public abstract void onException(RuntimeException runtimeException);

    public abstract void onFailure(Status status);
}
