/*
 * Builds the home screen with one registered area and the tutorial done, then shows the dialog
 * through show2. The test clicks the positive button and reads the permission request recorded by
 * Robolectric's shadow activity. It then answers that request through the activity's result
 * callback. Each UI step is followed by idling the main looper, so fragment transactions run
 * before the assert.
 */
package haas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The home's location permission dialog (as the event page shows it) without any location
 * permission: its positive button (LocationPermissionClickListener) asks the system for fine
 * location through PermissionRequestDialog, which closes once the user has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDialogTest {

    @Test
    public void positiveButtonAsksForFineLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // Location setting 0 and one registered area, so the home opens without location.
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        // Marks the tutorial as done so the home opens directly.
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Shows the dialog tagged RequiredFineBeforePostDialog.
        LocationPermissionDialog.show2(home);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RequiredFineBeforePostDialog");
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LocationPermissionDialog") instanceof PermissionRequestDialog);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Fine location comes first and coarse second.
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                request.requestedPermissions);

        // The user answers: the request closes.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("LocationPermissionDialog"));
    }
}
