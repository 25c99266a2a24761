package haas;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The positive button of the location permission dialog: asks for the location permissions while
 * the system still asks the user (no coarse location yet, or a rationale applies), else opens the
 * app's page of the system settings, where a blocked permission can be granted.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final boolean hasCoarse;
    public final DialogFragment dialog;
    public final boolean shouldRationale;

    public LocationSettingsClickListener(boolean hasCoarse, DialogFragment dialog, boolean shouldRationale) {
        this.hasCoarse = hasCoarse;
        this.dialog = dialog;
        this.shouldRationale = shouldRationale;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FragmentActivity activity = this.dialog.getActivity();
        if (activity == null) {
            return;
        }
        if (!this.hasCoarse || this.shouldRationale) {
            activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"}, LocationPermissions.REQUEST_LOCATION);
        } else {
            LocationPermissions.openAppSettings(activity);
        }
    }
}
