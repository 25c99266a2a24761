/*
 * Keeps a location switch in step with two conditions, the stored setting and the runtime
 * permission. User changes arrive in the checked-change listener, which stores the choice. For an
 * "on" without permission it asks for the permission instead and leaves the store alone until
 * onRequestPermissionsResult. Every path ends in updateLocationViews, which recomputes the switch
 * from the store and the permission, guarded by the updating flag so its setChecked does not
 * re-enter the listener. onResume repeats the recompute because the permission can change in
 * system settings while the screen is away.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Switch;

import haas.BackgroundWorkManager;
import haas.CommonUtils2;
import haas.LocationPermissions;
import jp.co.weltalin.android.emg.R;

/**
 * The current-location setting ("locationSettings" in "userSettings", which
 * CommonUtils2.isLocationSettingOn reads): the switch is on while the setting is on and the
 * location permission is granted. Turning it on asks for the permission first when it is missing;
 * the background location work follows the setting.
 */
public class GetLocationSettingsActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /** Request code of the location permission request. */
    public static final int REQUEST_CODE = 1;

    public Switch locationSwitch;
    /** Set while the views are brought up to date, so that doing so is not taken as a choice. */
    public boolean updating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_get_location_settings, getString(R.string.get_location_settings_title));
        locationSwitch = findViewById(R.id.location_switch);
        // The whole row flips the switch.
        findViewById(R.id.location_row).setOnClickListener(v -> locationSwitch.toggle());
        locationSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (updating) {
                return;
            }
            // The switch already shows on at this point; if the request is refused,
            // onRequestPermissionsResult resets it.
            if (checked && !LocationPermissions.isLocationGranted(this)) {
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, REQUEST_CODE);
                return;
            }
            saveLocationSetting(checked);
        });
        updateLocationViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLocationViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Refused: the setting stays as it was and the switch goes back.
        if (LocationPermissions.isLocationGranted(this)) {
            // Granted: the "on" that started the request is stored now.
            saveLocationSetting(true);
        } else {
            updateLocationViews();
        }
    }

    public void saveLocationSetting(boolean on) {
        // commit writes synchronously, so the value is stored before the background work is set up
        // and before the views reread it.
        getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putInt("locationSettings", on ? 1 : 0).commit();
        BackgroundWorkManager.setupBackgroundWorker(getApplicationContext(), on);
        updateLocationViews();
    }

    public void updateLocationViews() {
        updating = true;
        // For example, setting 1 with the permission revoked shows the switch off, while the
        // stored setting stays 1.
        locationSwitch.setChecked(CommonUtils2.isLocationSettingOn(this) && LocationPermissions.isLocationGranted(this));
        updating = false;
    }
}
