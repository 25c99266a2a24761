/*
 * Walks the older welcome steps and reads their effects from two preferences: locationSettings in
 * userSettings and the step counter page_number_on_fox in welcome. setUp holds every paused
 * AsyncTask so none of them runs, and it turns device location on. The tests then vary permissions
 * and location to reach the three outcomes of the location step. Each step gets three seconds of
 * looper time before its button is clicked.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.AreaTutorialActivity;
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;

/**
 * The older tutorial chain: the push step (opened on its own: nothing in the app opens it)
 * offers the zero-tap login, and its button goes on to the current-location step, whose choice
 * stores the current-location setting and goes on to the area step.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeChainTest {
    /**
     * The preferences read below all belong to this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The push step's update.xml download goes to the maker's server: it is held here.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location starts on; only the third test turns it off.
        shadowOf(locationManager).setLocationEnabled(true);
    }

    /**
     * Advances the main looper's clock by the given seconds, running everything due within that
     * time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int locationSetting() {
        // Returns -1 when the setting was never written, so the 0 and 1 checked below can only
        // come from the step.
        return app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getInt("locationSettings", -1);
    }

    private int welcomePage() {
        // Returns 0 until a step writes it. The push step writes 1 on opening and 2 when its
        // button is clicked, and the location step writes 3 when it goes on.
        return app.getSharedPreferences("welcome", Context.MODE_MULTI_PROCESS).getInt("page_number_on_fox", 0);
    }

    /** The push step, started directly, through its button: returns the step it opens. */
    private Intent throughPushStep() {
        WelcomePushActivity push = Robolectric.buildActivity(WelcomePushActivity.class).setup().get();
        // Logged out: the zero-tap login is tried first, and returns if it fails.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(AppLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(301, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("zeroTapFailSkip", false));
        assertEquals(1, welcomePage());
        idle(3);
        push.findViewById(R.id.welcome_button).performClick();
        assertTrue(push.isFinishing());
        // Read after the click, which both finishes the push step and starts the next one.
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void thePushStepGoesOnToTheLocationStepWhoseChoiceIsStoredBeforeTheAreaStep() {
        // Confirms Robolectric built the app's own application class.
        assertTrue(app instanceof BousaiApplicationBase);
        // Permissions are granted first, so the location step's OK stores the choice without
        // requesting them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = throughPushStep();
        assertEquals(WelcomeCurrentActivity.class.getName(), next.getComponent().getClassName());
        // The counter reached 2 through the push step's click, before the location step was built.
        assertEquals(2, welcomePage());

        WelcomeCurrentActivity current = Robolectric.buildActivity(WelcomeCurrentActivity.class, next).setup().get();
        idle(3);
        current.findViewById(R.id.welcome_button_ok).performClick();
        assertTrue(current.isFinishing());
        // Granted with location on, the choice stores 1.
        assertEquals(1, locationSetting());
        assertEquals(3, welcomePage());
        assertEquals(AreaTutorialActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionSaysSoAndGoesOnWithTheSettingOff() {
        // Permissions are denied and the rationale flag is set for fine location. The OK click
        // then makes the step request permissions, and the test delivers the result by hand.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        WelcomeCurrentActivity current = Robolectric.buildActivity(WelcomeCurrentActivity.class).setup().get();
        idle(3);
        current.findViewById(R.id.welcome_button_ok).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        // Both entries are denied, one for each permission in the request.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.welcome_location_setting_not_selected), shadowOf(notice).getMessage().toString());
        // The step stays open until the notice is dismissed.
        assertTrue(!current.isFinishing());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of looper time lets the step go on after the notice.
        idle(1);
        // Refused, the setting is stored as 0.
        assertEquals(0, locationSetting());
        assertEquals(AreaTutorialActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withLocationOffTheSettingsAreOfferedAndLocationTurnedOnThereIsStored() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permissions are granted but device location is off, so OK offers the system location
        // settings instead.
        shadowOf(locationManager).setLocationEnabled(false);
        WelcomeCurrentActivity current = Robolectric.buildActivity(WelcomeCurrentActivity.class).setup().get();
        idle(3);
        current.findViewById(R.id.welcome_button_ok).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.welcome_location_os_location_notice_check), shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(current).getNextStartedActivityForResult();
        // The system screen is started for a result with ACTION_LOCATION_SOURCE_SETTINGS.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf(locationManager).setLocationEnabled(true);
        // Returns with RESULT_CANCELED while location is now on, and 1 is still stored. The step
        // therefore goes by the location state on return, not by the result code.
        shadowOf(current).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(1, locationSetting());
        // The area step opens once the toast has been seen.
        assertTrue(!current.isFinishing());
        // One second of looper time is enough for the step to finish.
        idle(1);
        assertTrue(current.isFinishing());
        assertEquals(AreaTutorialActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }
}
