/*
 * Bridges a remote API call to a Completer: subclasses implement doExecute2, and doExecute turns
 * each kind of failure into an exception set on the callback.
 */
package haas;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiTask extends FeatureChecker {
    public final Completer callback;

    public ApiTask(final int n, final Completer callback) {
        super(n);
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Status status) {
        final ApiStatusException2 exception = new ApiStatusException2(status);
        this.callback.setException(exception);
    }

    @Override
    public final void onException(final RuntimeException ex) {
        this.callback.setException(ex);
    }

    @Override
    public final void doExecute(final ApiRequest apiRequest) throws DeadObjectException {
        // DeadObjectException is a RemoteException, so it must be caught first. It is reported as
        // a failure status and then rethrown so the caller also sees the dead binder. Other remote
        // errors are only reported, and runtime errors go to the callback unchanged.
        try {
            this.doExecute2(apiRequest);
        } catch (DeadObjectException ex) {
            this.onFailure(StatusCallback3.fromRemoteException(ex));
            throw ex;
        } catch (RemoteException ex) {
            this.onFailure(StatusCallback3.fromRemoteException(ex));
        } catch (RuntimeException ex) {
            this.callback.setException(ex);
        }
    }

    public abstract void doExecute2(final ApiRequest request) throws RemoteException;
}
