/*
 * Runs once the location toast has been shown, moving the current-location step on to the area
 * step.
 */
package common;

import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** After the location settings turned location on (and the toast was seen): the area step opens. */
public final class CurrentNextRunnable implements Runnable {
    private final WelcomeCurrentActivity activity;

    public CurrentNextRunnable(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The run can come after the user has left, so a screen that is already finishing opens no
        // area step.
        if (!this.activity.isFinishing()) {
            WelcomeCurrentActivity.goToAreaSetting(this.activity);
        }
    }
}
