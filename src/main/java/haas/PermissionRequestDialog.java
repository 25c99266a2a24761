/*
 * Asks the system for the location permissions of a Requirement as soon as the fragment is first
 * created, and removes the fragment once any answer comes back. The enum holds the permission
 * arrays, and onCreate registers the launcher and then starts it. Because the result callback only
 * closes the fragment, the caller has to read the outcome from the permission state itself.
 */
package haas;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

/**
 * The location permission request that LocationPermissionClickListener shows (tag
 * "LocationPermissionDialog"): asks the system for the permissions of the requirement given under
 * KEY_REQUIRE and closes itself when the user has answered. It shows no window of its own.
 */
public final class PermissionRequestDialog extends DialogFragment {
    public enum Requirement {
        ONLY_FINE(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});

        public final String[] permissions;

        Requirement(String[] permissions) {
            this.permissions = permissions;
        }
    }

    private ActivityResultLauncher<String[]> launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With showsDialog off, the DialogFragment never builds a dialog window, so it acts as a
        // plain fragment with no UI.
        setShowsDialog(false);
        // The launcher has to be registered in onCreate, before the fragment starts; registering
        // it later throws IllegalStateException.
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> dismissAllowingStateLoss());
        // This runs only on the first creation. After recreation the pending answer goes to the
        // newly registered launcher, so launching again would ask twice.
        if (savedInstanceState == null) {
            Requirement requirement = (Requirement) requireArguments().getSerializable("KEY_REQUIRE");
            // When the argument is missing, ONLY_FINE is used, which asks for fine and coarse
            // location together.
            launcher.launch((requirement != null ? requirement : Requirement.ONLY_FINE).permissions);
        }
    }
}
