/*
 * Abstract Play services lifecycle callback that also listens for dialog cancellation; subclasses
 * implement onResolutionFailed to receive a failed ConnectionResult together with an int.
 */
package haas;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogFragmentBase extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected DialogFragmentBase(LifecycleFragment fragment) {
        super(fragment);
    }

    public abstract void onResolutionFailed(ConnectionResult connectionResult, int i);
}
