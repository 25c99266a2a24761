/*
 * Handles a button press on the location permission dialog and picks one of three actions from two
 * flags fixed at construction. When not permitted, it shows a permission request dialog asking for
 * fine location. When permitted, it opens either the app's settings or the system location
 * settings, depending on openAppSettings.
 */
package haas;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {

    public final boolean permitted;

    public final LocationPermissionDialog fragment;

    public final boolean openAppSettings;

    public LocationPermissionClickListener(final boolean permitted,
            final LocationPermissionDialog fragment, final boolean openAppSettings) {
        this.permitted = permitted;
        this.fragment = fragment;
        this.openAppSettings = openAppSettings;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // requireActivity throws if the fragment is detached, while getActivity may give null to
        // the settings helpers.
        final Fragment fragment = this.fragment;
        // The which argument is ignored, so the same action runs for any button this listener is
        // attached to.
        if (!this.permitted) {
            final FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkExpressionNotNull("requireActivity(...)", activity);
            final PermissionRequestDialog.Requirement onlyFine = PermissionRequestDialog.Requirement.ONLY_FINE;
            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionNotNull("getSupportFragmentManager(...)", supportFragmentManager);
            // Only show the request dialog if the state allows it and it is not already showing.
            if (!supportFragmentManager.isStateSaved() && supportFragmentManager.findFragmentByTag("LocationPermissionDialog") == null) {
                final PermissionRequestDialog permissionDialog = new PermissionRequestDialog();
                // Requires fine location.
                permissionDialog.setArguments(BundleKt.bundleOf(new Pair<>("KEY_REQUIRE", onlyFine)));
                // Showing under the same tag that was just searched for is what lets the earlier
                // check stop a second copy on repeated clicks.
                permissionDialog.show(supportFragmentManager, "LocationPermissionDialog");
            }
        } else if (this.openAppSettings) {
            LocationPermissions.openAppSettings(fragment.getActivity());
        } else {
            LocationPermissions.openLocationSettings(fragment.getActivity());
        }
    }
}
