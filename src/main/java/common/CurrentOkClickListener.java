/*
 * Decides what a tap on the current-location step's OK button does. In order, it ignores the tap
 * once a choice is made, asks for permission, shows the location-off notice, or stores the setting
 * on and opens the area step. Each check returns before the next one runs, so the area step is
 * reached only with permission granted and location services on. The permission answer and the
 * return from settings lead back through here, so the guard and this order decide what a repeated
 * tap does.
 */
package common;

import android.view.View;
import android.view.animation.Animation;

import haas.AnalyticsLogger;
import haas.LocationPermissions;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/**
 * The current-location step's OK button (location-linked notices on). Without a location
 * permission it asks for one (the answer comes to onRequestPermissionsResult, which taps the
 * button again once granted); with location services off it shows the notice toward the
 * system's location settings; else the setting is stored on and the area step opens.
 */
public final class CurrentOkClickListener implements View.OnClickListener {
    private final WelcomeCurrentActivity activity;
    private final Animation okAnimation;
    private final Animation skipAnimation;

    public CurrentOkClickListener(WelcomeCurrentActivity activity, Animation okAnimation, Animation skipAnimation) {
        this.activity = activity;
        this.okAnimation = okAnimation;
        this.skipAnimation = skipAnimation;
    }

    @Override
    public void onClick(View view) {
        // A choice already made (the step is leaving) is not made again.
        if (WelcomeCurrentActivity.isLocationChecked(this.activity)) {
            return;
        }
        AnalyticsLogger.logClick(this.activity.customLogSender, "location", "setbtn", "0", null);
        // A tap ends both fade-ins at once, so both buttons stand shown and usable.
        this.okAnimation.cancel();
        this.skipAnimation.cancel();
        // A true result means a request was started; the tap ends here and the answer arrives
        // later.
        if (LocationPermissions.requestIfNeeded(this.activity)) {
            return;
        }
        if (!LocationPermissions.isLocationAvailable(this.activity)) {
            WelcomeCurrentActivity.showOsLocationNoticeDialog(this.activity);
            return;
        }
        // Marking first means a tap that arrives while the step is leaving hits the guard above.
        WelcomeCurrentActivity.markLocationChecked(this.activity);
        WelcomeCurrentActivity.saveLocationSettingFor(this.activity, true);
        WelcomeCurrentActivity.disableBackKey(this.activity);
        WelcomeCurrentActivity.goToAreaSetting(this.activity);
    }
}
